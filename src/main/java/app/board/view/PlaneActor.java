/*
 * A board element for one cell of a plane obstacle whose pieces are knocked off one per swipe. Its
 * ParticleLayer holds rows of OffsetPoint pieces. drawShadow paints a two-cell backing region plus
 * one burst per remaining piece, and update advances the layer. onSwipe removes one random piece
 * from the first non-empty row, with smoke, flash, ember and spark effects. When the layer's count
 * reaches zero, the cell and its children are cleared after a 0.2 second delay; matches treats
 * tiles holding the same ParticleLayer as one plane.
 */
package app.board.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.PlayScreen;
import app.game.animation.listener.AnimationFactory;
import app.board.effect.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleAssets;
import game.ui.effects.EffectSpawner;
import game.ui.effects.OffsetPoint;
import game.ui.effects.ParticleLayer;
import app.effects.particles.ParticleTypes;
import app.sound.playback.SoundBank;

public class PlaneActor extends TriNode implements InputHandler, Renderer {
    /**
     * Stays null until assigned; drawShadow and update check for null, but onSwipe dereferences it
     * directly and so requires it to be set.
     */
    public ParticleLayer plane = null;

    public PlaneActor() {
    }

    @Override
    public void drawFrame(Batch batch, float parentAlpha) {

    }

    @Override
    public void drawShadow(Batch batch, float parentAlpha) {
        if (isActive() && this.plane != null) {
            float baseX = cell.getX();
            float baseY = cell.getY();
            ParticleLayer p = this.plane;

            // Saves the packed color so the batch tint can be restored after drawing with the
            // parent alpha.
            float oldC = batch.getPackedColor();
            batch.setColor(1, 1, 1, parentAlpha);

            {
                float originX = baseX + p.offsetX;
                float originY = baseY + p.offsetY;
                TextureRegion r1 = EffectSpawner.hitRegion;
                // The backing region spans two cells by two cells, starting from the layer's
                // offset.
                batch.draw(r1, originX, originY,
                        GameConstants.cellSize * 2, GameConstants.cellSize * 2);
            }

            {
                float originX = baseX + p.offsetX;
                float originY = baseY + p.offsetY;
                TextureRegion burst = EffectSpawner.burstRegion;
                // Rows are drawn from last to first, so the first row ends up on top; each burst
                // is 19 by 30 at its piece offset, and null entries are skipped.
                for (int i = p.cells.length - 1; i >= 0; i--) {
                    for (OffsetPoint cell : p.cells[i]) {
                        if (cell != null) {
                            batch.draw(burst,
                                    originX + cell.offsetX,
                                    originY + cell.offsetY,
                                    19, 30);
                        }
                    }
                }
            }

            batch.setPackedColor(oldC);
        }
    }

    @Override
    public void update(float delta) {
        if (isActive()) {
            if (this.plane != null) this.plane.act(delta);
        }
    }

    @Override
    public void onSwipe(int direction, int amount) {
        ParticleLayer p = this.plane;
        float baseX = findActiveNode().cell.getX();
        float baseY = findActiveNode().cell.getY();

        // No piece is removed once count is zero, but the move start further down still fires.
        if (p.count > 0) {
            // remove one random piece from the first row that still has any
            for (OffsetPoint[] cells : p.cells) {
                // Counts the prefix of non-null entries. Rows keep their pieces packed at the
                // front with nulls after, and the swap-remove below preserves that order.
                int occupied = 0;
                for (int i = 0; i < cells.length; i++) {
                    if (cells[i] != null) {
                        occupied++;
                    } else {
                        break;
                    }
                }
                if (occupied > 0) {
                    // Swap-remove example: with 4 pieces, occupied becomes 3 and a random index
                    // from 0 to 3 is picked (MathUtils.random(n) includes n). The last piece then
                    // moves into that slot and the last slot becomes null.
                    occupied--;
                    int index = MathUtils.random(occupied);
                    OffsetPoint spawnPoint = cells[index];
                    cells[index] = cells[occupied];
                    cells[occupied] = null;
                    p.count--;

                    // Effects only run with sound enabled; the piece is removed either way.
                    if (GameConstants.soundEnabled) {
                        p.scale = GameConstants.zoomStep;
                        p.hits++;
                        p.damping = 1;
                        {
                            final TextureRegion r = EffectSpawner.smokeRegion;
                            // Effects centre on the piece: +9.5 and +15 are half the 19 by 30
                            // burst size drawn in drawShadow.
                            Particle pr1 = Particle.spawnMoving(r, baseX + spawnPoint.offsetX + 9.5f, baseY + spawnPoint.offsetY + 15,
                                    MathUtils.random(-260, 260), MathUtils.random(480, 640), MathUtils.random(-200, 200));
                            final TextureRegion r2 = EffectSpawner.flashRegion;
                            // The flash is shifted back 15 on each axis from that centre. It is
                            // given the smoke particle's velocity, drag and rotation speed so both
                            // travel together.
                            float flashX = baseX + spawnPoint.offsetX + 9.5f - 15;
                            float flashY = baseY + spawnPoint.offsetY + 15 - 15;
                            Particle pr2 = Particle.POOL.obtain();
                            if (pr2.x != flashX) {
                                pr2.x = flashX;
                            }
                            if (pr2.y != flashY) {
                                pr2.y = flashY;
                            }
                            pr2.rotation = 0;
                            pr2.setMotion(pr1.velocity, pr1.drag, pr1.rotationSpeed);
                            pr2.setRegion(r2);
                            PlayScreen.instance.queueEffect(pr2);
                            // The ember effect is placed at the piece centre and handed to the
                            // cursor for tracking once the sparks are built.
                            final ParticleEffectPool.PooledEffect pe1 = (ParticleEffectPool.PooledEffect) ParticleAssets.ember.obtain();
                            pe1.setPosition(baseX + spawnPoint.offsetX + 9.5f, baseY + spawnPoint.offsetY + 15);
                            pe1.reset(true);
                            final TextureAtlas.AtlasRegion r6 = MatchThreeGame.findRegion("particles", "spark");
                            {
                                // Fifteen spark particles fly out at random angles; radius is 110
                                // plus 0 to 50, so speeds range from 110 to 160.
                                int count = 15;

                                ParticleGroup group = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
                                Color colorDescriptor = new Color(Color.WHITE);
                                colorDescriptor.a = 0.8f;
                                for (int i = 0; i < count; i++) {
                                    int angle = MathUtils.random(360);

                                    // compute velocity
                                    int radius = 110 + MathUtils.random(50);
                                    final int stretch = 1 + MathUtils.random(2);

                                    float xVel = radius;
                                    float yVel = 0;

                                    app.effects.particle.Particle particle = (app.effects.particle.Particle) Pools.get(app.effects.particle.Particle.class, 100)
                                            .obtain();
                                    particle.reset();

                                    // Rotates the vector (radius, 0) by angle degrees, using
                                    // 0.017453292 as pi/180. For example, angle 90 with radius 120
                                    // gives about (0, 120).
                                    double radians = angle * 0.017453292F;
                                    float cos = (float) Math.cos(radians);
                                    float sin = (float) Math.sin(radians);
                                    float x = xVel;
                                    float y = yVel;
                                    xVel = cos * x - sin * y;
                                    yVel = sin * x + cos * y;
                                    particle.rotates = true;
                                    particle.stretched = true;
                                    // Particle coordinates are set here, before the group is
                                    // positioned at the piece centre after the loop.
                                    particle.x = 0;
                                    particle.y = 9;
                                    particle.heightScale = 0.03f;
                                    particle.widthScale = 0.03f;
                                    particle.scaleDecay = 0.2f;
                                    particle.alphaDecay = 0.05f;
                                    particle.region = r6;
                                    particle.stretch = stretch;
                                    particle.velocityX = xVel;
                                    particle.velocityY = yVel;
                                    particle.fadeStart = 0.1f;
                                    particle.drag = 0.01f;

                                    particle.tint.set(colorDescriptor);
                                    group.particles.add(particle);
                                }
                                group.keepAlive = false;
                                group.setPosition(baseX + spawnPoint.offsetX + 9.5f, baseY + spawnPoint.offsetY + 15);
                                PlayScreen.instance.cursor.addTrackedEffect(pe1, null, 0, 0);
                                PlayScreen.instance.addToColumn(group, 0);
                            }
                            SoundBank.playSound(69);
                        }
                    }
                    // Only one piece is removed per swipe, from the first row that still has any.
                    break; // drop loop
                }
            }
        }
        // Reported on every swipe, with state 24, whether or not a piece was removed.
        AnimationFactory.selectListener().onMoveStart(this.cell, 24, 0, true);
        p = this.plane;
        // Zero count clears the whole plane; because count stays zero, this block runs again on
        // any later swipe.
        if (p.count == 0) {
            if (GameConstants.soundEnabled) {
                baseX = findActiveNode().cell.getX();
                baseY = findActiveNode().cell.getY();
                {
                    ParticleEffectPool.PooledEffect pe1 = (ParticleEffectPool.PooledEffect) ParticleAssets.bubble.obtain();
                    float size = GameConstants.cellSize;
                    // The bubble and sparks sit one cell size right of and above the active node's
                    // cell, at the middle of a two-by-two area.
                    pe1.setPosition(baseX + size, size + baseY);
                    pe1.reset(true);
                    PlayScreen.instance.cursor.addTrackedEffect(pe1, null, 0, 0);
                    Array coinSparks = ParticleTypes.sparkRegions;
                    EffectSpawner.spawnRandomAround(coinSparks, baseX + GameConstants.cellSize, baseY + GameConstants.cellSize, 20);
                }
                SoundBank.playSound(70);
            }
            // This cell and each child go to state 0, each with a 0.2 second delay scheduled.
            cell.setState(0);
            cell.scheduleDelay(0.2F);
            for (BoardElement block : this.children) {
                block.cell.setState(0);
                block.cell.scheduleDelay(0.2F);
            }
        }
    }

    @Override
    public boolean matches(BoardElement other) {
        if (this == other) return true;
        if (!(other instanceof PlaneActor)) return false;
        // Tiles match when they hold the same ParticleLayer reference, so two tiles with null
        // layers also match.
        return ((PlaneActor) other).plane == this.plane;
    }

    public void init(Square square) {
        cell = square;
        // init flags
        final int s = square.state;
        // States 24 to 27 map to the bits 1, 2, 4 and 8; other states leave flags as they were.
        if (s == 24) {
            flags = 1;
        } else if (s == 25) {
            flags = 2;
        } else if (s == 26) {
            flags = 4;
        } else if (s == 27) {
            flags = 8;
        }
        // One PlaneSpawnListener is created and registered only once. Every later init just re-enables it.
        if (PlaneSpawnListener.instance == null) {
            PlaneSpawnListener.instance = new PlaneSpawnListener();
            ListenerRegistry.getInstance().listeners.add(PlaneSpawnListener.instance);
        }
        PlaneSpawnListener.instance.enabled = true;
    }

    public PlaneActor(Square cell) {
        init(cell);
    }
}
