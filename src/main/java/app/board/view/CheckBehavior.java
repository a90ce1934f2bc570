/*
 * Drives a rocket piece that spans two squares sharing one RocketBar. charge counts fill units
 * still pending: setStage adds to it, and setMode moves units from charge into the bar, unlocking
 * the current square when charge reaches zero. Once the bar holds 15 units, launch locks the
 * square and starts the exit. The onExit task runs after the exit animation, or at once when
 * GameConstants.soundEnabled is off. Only the half with useSelf set draws and updates the bar; the
 * other half reaches getStage through resolve().
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.GameConstants;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.sound.playback.SoundBank;
import app.profile.util.StringUtils;
import app.game2.ScreenScale;

public class CheckBehavior extends ForwardingActor implements Renderer, GameState {
    public Actor icon;
    public RocketBar bar = null;
    /**
     * Fill units promised but not yet added to the bar; isActive needs this above zero.
     */
    public int charge = 0;

    @Override
    public boolean isActive() {
        return this.bar != null && this.charge > 0;
    }

    @Override
    public void setMode(int value) {
        this.bar.addFill(value);

        // Example: with filled 12 and charge 3, setMode(3) gives filled 15 and charge 0, so the
        // square unlocks and launch runs, which locks it again.
        if ((this.charge -= value) == 0) {
            final Square b = this.getCurrentBlock();
            b.setLocked(false);
            if (this.bar.filled == 15) {
                this.launch();
            }
        }
    }

    @Override
    public void setStage(int state) {
        this.charge += state;
    }

    @Override
    public int getScore() {
        return this.bar.color;
    }

    @Override
    public Square getCurrentBlock() {
        return this.resolve().cell;
    }

    @Override
    public boolean isLocked() {
        // True when there is no bar, or when the pending charge would exactly fill the bar, e.g.
        // filled 10 plus charge 5.
        return this.bar == null || this.bar.filled + this.charge == 15;
    }

    @Override
    public void drawFrame(final Batch Stage, final float Batch) {
        if (!this.useSelf || this.bar == null) {
            return;
        }
        final float xOffset = ScreenScale.horizontalMargin();
        // Maps the cell position into screen space by adding the play screen, margin and board
        // offsets, with a 4-pixel shift to the right.
        final float x = this.cell.getX() + (PlayScreen.instance.getX() + xOffset + GameBoard.getInstance().getX()) + 4.0f;
        final float yOffset = ScreenScale.verticalMargin();
        final float y = this.cell.getY() + (PlayScreen.instance.getY() + yOffset + GameBoard.getInstance().getY());
        final RocketBar bar = this.bar;
        bar.group.setPosition(x, y);
        bar.group.draw(Stage, Batch);
    }

    @Override
    public void drawShadow(final Batch batch, final float parentAlpha) {
    }

    @Override
    public void setLevel(final int value) {
        this.bar.addFill(value);
        if (this.charge == 0 && this.bar.filled == 15) {
            this.launch();
        }
    }

    @Override
    public Actor getStage() {
        if (!this.useSelf) {
            return ((CheckBehavior) this.resolve()).getStage();
        }
        // The icon is built once and then reused, so later cell changes do not move it.
        if (this.icon == null) {
            this.icon = new Actor();
            this.icon.setPosition(StringUtils.approach(GameConstants.cellSize, 5.0f, 2.0f, this.cell.getX() + 4.0f), this.cell.getAbove().getY() - 5.0f);
        }
        return this.icon;
    }

    @Override
    public void update(final float u) {
        if (this.useSelf && this.bar != null) {
            this.bar.act(u);
        }
    }

    @Override
    public boolean matches(final BoardElement actor) {
        if(this == actor) {
            return true;
        }
        if (!(actor instanceof CheckBehavior)) {
            return false;
        }
        // The two halves of one rocket share a bar, so they match each other.
        return ((CheckBehavior) actor).bar == this.bar;
    }

    public final void launch() {
        final Square b = this.getCurrentBlock();
        b.setLocked(true);
        final float top = PlayScreen.instance.getTop();
        PlayScreen.instance.getY();
        // duration of the launch: 2 * sqrt(distance / 1300)
        final double launchDuration = (double) GameConstants.launchDistance / Math.sqrt(1300.0f * GameConstants.launchDistance) * 2.0;
        if (GameConstants.soundEnabled) {
            GameBoard.getInstance().startShake(1.5f, false, 0.5f);
            SoundBank.playSound(122);
            SoundBank.playSound(121);
        }
        final RocketBar bar = this.bar;
        bar.onExit = new RocketLaunchTask(this, launchDuration, 650.0f, top, 0.0f);
        if (GameConstants.soundEnabled) {
            // The bar's ExitActionListener runs onExit when this animation fires its exit event.
            bar.spine.play(2, "exit_anim", false);
        } else {
            final Runnable onExit = bar.onExit;
            if (onExit != null) {
                onExit.run();
            }
        }
    }

    public void setCell(final Square actor) {
        this.cell = actor;
        // Squares in state 31 draw the bar themselves and state 32 goes through resolve(); any
        // other state leaves useSelf unchanged.
        switch (actor.state) {
            case 31: {
                this.useSelf = true;
                break;
            }
            case 32: {
                this.useSelf = false;
                break;
            }
        }
        // The RocketSpawnListener is created and registered the first time any cell is set, and it
        // is re-enabled on every setCell.
        if (RocketSpawnListener.instance == null) {
            RocketSpawnListener.instance = new RocketSpawnListener();
            ListenerRegistry.getInstance().listeners.add(RocketSpawnListener.instance);
        }
        RocketSpawnListener.instance.setActive(true);
    }

    public CheckBehavior(final Square actor) {
        this.setCell(actor);
    }

    public CheckBehavior() {
    }

}
