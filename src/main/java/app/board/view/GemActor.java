/*
 * Shows a set of slots around its square and clears them one per swipe. A swipe removes the first
 * slot of the requested type, where type 7 matches any. When sound is enabled, each removal also
 * spawns a falling sprite, a sound and a spark effect. Once the last slot is gone, this square and
 * each child square are reset to state 0 after a short delay. setup maps the square's state to a
 * flag bit and registers one shared spawn listener, update advances the slot set, and matches
 * groups actors by the slot set they share.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import app.game.GameConstants;
import app.board.PlayScreen;
import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.BoardEffects;
import game.ui.effects.EffectSpawner;
import app.particles2.BarSet;
import app.particles2.FallingSprite;
import app.particles2.Slot;
import app.sound.playback.SoundBank;

import java.util.Objects;

public class GemActor extends TriNode implements InputHandler, Renderer {
    public BarSet board = null;

    /**
     * Removes at most one slot per call. board must be assigned first, since the type checks read
     * it directly.
     */
    @Override
    public void onSwipe(int kind, int slotType) {
        // slot type 7 matches slots of every type
        if (BoardEffects.isValidKind(kind) && !board.hasSlotOfType(slotType)) slotType = 7;

        if (!board.hasSlotOfType(slotType))
            return;

        BarSet group = this.board;
        // The active node's square position anchors every effect spawned below.
        float cellX = findActiveNode().cell.getX();
        float cellY = findActiveNode().cell.getY();

        for (int index = 0; index < group.slots.length; index++) {
            if (group.slots[index] != null && (group.slots[index].type == slotType || slotType == 7)) {
                // Sprite, sound and spark run only with soundEnabled, but the slot is removed
                // either way.
                if (GameConstants.soundEnabled) {
                    Slot slot = group.slots[index];
                    Animation<TextureRegion> tex = EffectSpawner.regionArrayByType[slot.type];
                    // Sprites come from a shared pool that keeps at most 100 free objects.
                    FallingSprite part = Pools.get(FallingSprite.class, 100).obtain();
                    part.offset = 0.0f;
                    part.texture = tex;
                    // MathUtils.random(80) is 0 to 80 inclusive, so speed ranges from 150 to 230.
                    part.speed = (MathUtils.random(80) + 150);
                    part.setPosition(cellX + slot.offsetX, cellY + slot.offsetY);
                    part.falling = true;
                    // The sprite waits 0.55 s and then fades out over 0.25 s, 0.8 s in all.
                    part.addAction(Actions.delay(0.55f, Actions.fadeOut(0.25f)));
                    SoundBank.playSound(71);
                    PlayScreen.instance.addToColumn(part, 0);
                }
                group.slots[index] = null;
                // count drops by one per removed slot; reaching zero triggers the clear-out below.
                group.count--;

                if (GameConstants.soundEnabled) {
                    group.scale = GameConstants.zoomStep;
                    group.hits++;
                    group.damping = 1;
                    float x = cellX;
                    float y = cellY;
                    ParticleEffectPool.PooledEffect ef = EffectSpawner.sparkRegion.obtain();
                    ef.setPosition(x + GameConstants.cellSize, y + GameConstants.cellSize);
                    ef.reset(true);
                    PlayScreen.instance.cursor.addTrackedEffect(ef, null, 0, 0);
                }

                // Stopping at the first match makes one swipe cost exactly one slot.
                break;
            }
        }

        // Every call that passes the type check notifies the selected listener, whether or not
        // this swipe emptied the set.
        AnimationFactory.selectListener().onMoveStart(cell, 17, 0, true);

        // Position is read again here after the listener call, before the final sound and the
        // spawn at one cell size up and right.
        if (group.count == 0) {
            cellX = findActiveNode().cell.getX();
            cellY = findActiveNode().cell.getY();
            SoundBank.playSound(70);
            float x;
            float y;
            x = cellX + GameConstants.cellSize;
            y = cellY + GameConstants.cellSize;
            EffectSpawner.spawnRandomAround(EffectSpawner.regionPool, x, y, 7);
            cell.setState(0);
            cell.scheduleDelay(0.2f);
            // Children are reset the same way as this square, each with its own 0.2 s delay.
            for (TriNode n : children) {
                n.cell.setState(0);
                n.cell.scheduleDelay(0.2f);
            }
        }
    }

    public void setup(Square cell) {
        this.cell = cell;

        // States 17, 19, 21 and 23 map to flag bits 1, 2, 4 and 8; any other state leaves flags as
        // they were.
        switch (cell.state) {
            case 23:
                this.flags = 8;
                break;
            case 21:
                this.flags = 4;
                break;
            case 19:
                this.flags = 2;
                break;
            case 17:
                this.flags = 1;
                break;
            default:
                break;
        }

        // The shared listener is created and registered only on the first setup; later calls just
        // re-enable it.
        if (BlockSpawnListener.instance == null) {
            BlockSpawnListener.instance = new BlockSpawnListener();
            ListenerRegistry.getInstance().listeners.add(BlockSpawnListener.instance);
        }

        BlockSpawnListener.instance.enabled = true;
    }


    public GemActor(Square cell) {
        super();
        setup(cell);
    }

    public GemActor() {
        board = null;
    }

    @Override
    public void drawFrame(Batch batch, float parentAlpha) {
        // Nothing is drawn while inactive or without a slot set.
        if (!isActive() || this.board == null) {
            return;
        }
        float x = cell.getX();
        float y = cell.getY();

        BarSet group = this.board;
        Objects.requireNonNull(group);

        // The batch colour is saved so the parentAlpha tint does not leak to later draws.
        float color = batch.getPackedColor();
        batch.setColor(1.0f, 1.0f, 1.0f, parentAlpha);

        // The glow covers a two-by-two cell area at the slot set's offset from the square.
        batch.draw(EffectSpawner.glowRegion, group.offsetX + x, group.offsetY + y, GameConstants.cellSize * 2.0f, GameConstants.cellSize * 2.0f);

        for (int i = 0; i < group.slots.length; i++) {
            Slot slot = group.slots[i];
            if (slot != null) {
                float pivX = group.offsetX + x;
                float pivY = group.offsetY + y;
                // Each remaining slot sits at its own offset from that same pivot.
                float drawX = pivX + slot.offsetX;
                float drawY = pivY + slot.offsetY;
                batch.draw(EffectSpawner.regionArray[slot.type], drawX, drawY, Slot.slotSize, Slot.slotSpacingValue);
            }
        }

        batch.setPackedColor(color);
    }

    @Override
    public void drawShadow(Batch batch, float parentAlpha) {
    }

    @Override
    public void update(float delta) {
        if (isActive() && (this.board != null)) {
            this.board.act(delta);
        }
    }

    @Override
    public boolean matches(BoardElement comp) {
        if (this == comp) {
            return true;
        } else if (!(comp instanceof GemActor)) {
            return false;
        } else {
            return ((GemActor) comp).board == this.board;
        }
    }
}
