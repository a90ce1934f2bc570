/*
 * One step of the race bar animation for a RaceBar.MedalRacer. It moves the racer's parts out of
 * their frame group into that group's parent and switches the layer style. It then cross-fades the
 * medal icon to the one for the new position, updates the position label and removes the emptied
 * frame group. The position shown is 5 minus index, so index 0 shows 5. The new medal is stored in
 * frameParts[1] and handed to SwapActorTask once its fade-in ends.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.hud.widgets.AtlasImage;

public final class ProgressStepRunnable implements Runnable {

    public final RaceBar.MedalRacer state;
	public final float targetX;
	public final int index;

    public ProgressStepRunnable(RaceBar.MedalRacer state, float targetX, int index) {
        this.state = state;
        this.targetX = targetX;
        this.index = index;
    }

	@Override
	public final void run() {
		RaceBar.MedalRacer state = this.state;
		float targetX = this.targetX;
		int index = this.index;
		// The parent is captured before the parts are removed and the frame group is detached,
		// because after that it can no longer be reached.
		Group frameGroup0 = state.frameGroup.getParent();
		state.removeActors();
		// Each part is inserted just below the previous one, giving a draw order from bottom to
		// top of avatar, frame, levelFrame, medalIcon, levelLabel, nameLabel, positionLabel and
		// layer. For this, layer must already be a child of the parent.
		frameGroup0.addActorBefore(state.layer, state.positionLabel);
		frameGroup0.addActorBefore(state.positionLabel, state.nameLabel);
		frameGroup0.addActorBefore(state.nameLabel, state.levelLabel);
		frameGroup0.addActorBefore(state.levelLabel, state.medalIcon);
		frameGroup0.addActorBefore(state.medalIcon, state.levelFrame);
		frameGroup0.addActorBefore(state.levelFrame, state.frame);
		frameGroup0.addActorBefore(state.frame, state.avatar);
		state.setLayerStyle(2);
		state.originX = targetX;

		int position =  5-index;

		String assetName = state.medalName(position);
		AtlasImage top = new AtlasImage("contests_atlas", assetName);
		// The new medal keeps its own colour but starts fully transparent. Its 0.4 s fade-in
		// matches the old medal's 0.4 s fade-out, so the two cross-fade.
		top.setColor(top.getColor().r, top.getColor().g, top.getColor().b, 0f);
		top.setPosition(state.medalIcon.getX(), state.medalIcon.getY());

		state.frameParts[1] = top;
		Group medalParent = state.medalIcon.getParent();
		// The new medal sits directly below the old one in draw order, at the same position.
		medalParent.addActorBefore(state.medalIcon, top);
		top.addAction(Actions.sequence(Actions.fadeIn(0.4f), Actions.run(new SwapActorTask(state, top))));
		state.medalIcon.addAction(Actions.fadeOut(0.4f));

		state.positionLabel.setText(String.valueOf(position));
		// pack resizes the label to the new text before it is centred on targetX with align 1.
		state.positionLabel.pack();
		state.positionLabel.setX(targetX, 1);
		state.frameGroup.remove();
    }
}
