/*
 * A board element for one cell of a four-cell machine that counts swipes down and then clears
 * itself. All four tiles share the MachineState set by MachineSpawnListener, so drawFrame, update
 * and onSwipe all act on the same view and timer. Each swipe decrements the timer: at 2 and at 1
 * it starts an animation on the shared view, and at 0 it reports a move start, sets all four cells
 * to state 0 and, with sound enabled, scatters coin particles. init maps the cell state to a flag
 * bit and makes sure the spawn listener exists and is enabled.
 */
package app.board.view;

import app.board.effect.EffectGroup2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import app.game.GameConstants;
import app.actors.ActorScene;
import app.game.animation.listener.AnimationFactory;
import app.board.effect.Particle;

public class MachineTile extends TriNode implements InputHandler, Renderer {
    public MachineState state;

    public MachineTile() {
    }

    @Override
    public void drawFrame(Batch batch, float parentAlpha) {
        // Only draws while isActive() holds, placing the shared view at this tile's cell position.
        if (isActive()) {
            float baseX = cell.getX();
            float baseY = cell.getY();
            ActorScene view = this.state.view;
            if (view != null) {
                view.actor.setPosition(baseX, baseY);
                view.actor.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public void drawShadow(Batch batch, float parentAlpha) {

    }

    @Override
    public void onSwipe(int direction, int amount) {
        MachineTile root = (MachineTile) findActiveNode();
        // Guarding on timer > 0 makes swipes after clearing do nothing. From 3, swipes take it to
        // 2 (first animation), then 1 (second animation), then 0 (clear).
        if (state.timer > 0) {
            state.timer--;
            int timer = state.timer;
            if (timer > 0) {
                if (timer == 2) {
                    String frame = MachineState.idleName;
                    ActorScene view = this.state.view;
                    if (view != null) {
                        // The idle frame name is played once on track 0, and the next stage uses
                        // track 1.
                        view.stage.setAnimation(0, frame, false);
                    }
                }

                else if (timer == 1) {
                    String frame = MachineState.activeName;
                    ActorScene view = this.state.view;
                    if (view != null) {
                        view.stage.setAnimation(1, frame, false);
                    }
                }
            } else if (timer == 0) {
                AnimationFactory.selectListener().onMoveStart(this.cell, 35, 0, true);
                // The three linked cells are cleared first, then this one, all by setting state 0.
                for (int i = 0; i < children.length; i++) {
                    children[i].cell.setState(0);
                }
                cell.setState(0);
                if (GameConstants.soundEnabled) {
                    Array coins = Textures.coinRegion;
                    // Two passes over every coin region, so each region spawns twice. Each spawn
                    // lands at a random offset within ±48 of a point taken from the x of the
                    // active node's right cell and the y of its cell above.
                    for (int j = 0; j < 2; j++) {
                        for (int i = 0; i < coins.size; i++) {
                            TextureRegion region = (TextureRegion) coins.get(i);
                            float baseX = findActiveNode().cell.getRightCell().getX();
                            float baseY = findActiveNode().cell.getAbove().getY();

                            EffectGroup2.PoolableEffect p = Particle.spawn(
                                    region, baseX + MathUtils.random(-48, 48), baseY + MathUtils.random(-48, 48));
                            p.scaleX = 0.44F;
                            p.scaleY = 0.44F;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void update(float delta) {
        if (isActive()) {
            ActorScene view = this.state.view;
            if (view != null) {
                view.actor.act(delta);
            }
        }
    }

    @Override
    public boolean matches(BoardElement other) {
        if (this == other) return true;
        if (!(other instanceof MachineTile)) return false;
        // Two machine tiles match when they resolve to the same active node, which the shared
        // children links make true for all four tiles of one machine.
        return (((MachineTile) other).findActiveNode() == this.findActiveNode());
    }

    public void init(Square square) {
        cell = square;
        // init flags
        final int s = square.state;
        // States 35 to 38 map to the single bits 1, 2, 4 and 8; any other state leaves flags
        // unchanged.
        if (s == 35) {
            flags = 1;
        } else if (s == 36) {
            flags = 2;
        } else if (s == 37) {
            flags = 4;
        } else if (s == 38) {
            flags = 8;
        }
        // The listener is created and registered only on the first init; later calls just
        // re-enable it.
        if (MachineSpawnListener.instance == null) {
            MachineSpawnListener.instance = new MachineSpawnListener();
            ListenerRegistry.getInstance().listeners.add(MachineSpawnListener.instance);
        }
        MachineSpawnListener.instance.enabled = true;
    }

    public MachineTile(Square cell) {
        init(cell);
    }
}
