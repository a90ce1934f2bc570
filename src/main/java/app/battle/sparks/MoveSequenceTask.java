/*
 * Finishes one beam of a BeamAction on a gem. It spawns particles for gem types 4 and 16 when the
 * flag allows, releases the board's idle timer and, once no holder remains, hides the overlay and
 * moves gems from the bottom layer to the top. It then shakes the board, damages the source gem's
 * tile and releases the source; when the beam was marked ready it also resolves the target gem,
 * and it finally sets the sequence active.
 */
package app.battle.sparks;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;
import app.effects.particles.ParticleTypes;
import app.game.GameConstants;
import app.game.board.effect.CellGroup;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.utils.Array;
import game.ui.effects.EffectSpawner;

public final class MoveSequenceTask implements Runnable {
    public final BeamAction sequence;
    public final Gem unit;

    @Override
    public final void run() {
        BeamAction sequence = this.sequence;
        Gem unit = this.unit;

        if (GameConstants.soundEnabled) {
            switch (unit.gemType) {
                case 4:
                    EffectSpawner.spawnRandomAround(ParticleTypes.TYPE_4, sequence.startX, sequence.startY, 30);
                    break;

                case 16:
                    EffectSpawner.spawnRandomAround(ParticleTypes.TYPE_16, sequence.startX, sequence.startY, 30);
                    break;
            }
        }

        GameBoard board = sequence.board;

        // Gives back the count the sequence took when it started; the overlay is faded out and
        // hidden only when no holder remains.
        board.idleTimer.release(sequence.startCount);
        if(!board.idleTimer.isInUse()){
            final Actor overlay = board.overlay;
            overlay.clearActions();
            overlay.addAction(Actions.sequence(Actions.fadeOut(0.2F), Actions.visible(false)));
            final CellGroup selection = board.gemSelection;
            final Array<Actor> children = selection.bottomLayer.getChildren();
            // addActor takes each actor out of the bottom layer, so the list shrinks and the loop
            // ends once it is empty.
            while (children.size > 0) {
                final Actor next = children.peek();
                selection.topLayer.addActor(next);
                ((Gem) next).onStage = false;
            }

        }
        board.startShake(2.0F, true, 0.85F);
        sequence.damageTile(unit, 0.0f);
        unit.releaseRef();



        SoundBank.playSound(56);

        // ready was set in SparkEffects.queueMoveSequence only if the target was neither exiting
        // nor locked, and in that case the target was retained there; this releaseRef balances it.
        if (sequence.ready) {
            Gem targetUnit = sequence.target;
            targetUnit.releaseRef();
            targetUnit.setPendingRemoval(true);
            // Gems of type 4 skip the connection step but still get the delayed effect and the
            // tile damage.
            if (targetUnit.gemType != 4)
                targetUnit.markConnectedFrom(0.0f, unit, null);
            targetUnit.addDelayedEffect(0);
            sequence.damageTile(targetUnit, 0.0f);
        }

        sequence.active = true;
    }

    public MoveSequenceTask(final BeamAction sequence, final Gem unit) {
        this.sequence = sequence;
        this.unit = unit;
    }
}
