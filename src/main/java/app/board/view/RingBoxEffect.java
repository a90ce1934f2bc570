/*
 * Board-cell obstacle that breaks on the fourth swipe, counting the hits left in framesLeft. When
 * GameConstants.soundEnabled is set at construction, it also owns a Spine ActorScene. Each hit
 * then plays a random damage animation on a track matching the hits left. RingEventListener turns
 * named break events in those animations into playRing calls, which throw a ring sprite from where
 * a slot sits in the skeleton. On the breaking hit, burst clears the cell, adds 50 points and
 * scatters coins. update must run each frame to advance the animation, and release restores the
 * count to four.
 */
package app.board.view;

import com.esotericsoftware.spine.attachments.VertexAttachment;

import app.board.effect.EffectGroup2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import app.actors.ActorScene;
import app.actors.PyramidRingActor;
import app.board.effect.Particle;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.BoardEffects;
import app.scoring.ScoreRules;
import app.sound.playback.GameResetter;
import app.sound.playback.SoundBank;

/**
 * Ring box on a board cell that breaks after four hits.
 */
public class RingBoxEffect extends BoardElement implements InputHandler, Renderer {
  /**
   * Starts at 4 and burst runs when onSwipe brings it to 0. Later swipes push it negative and
   * match no branch, so they do nothing.
   */
  public int framesLeft;
  /**
   * Created only when soundEnabled is set in the constructor; otherwise it stays null, which
   * update checks for.
   */
  public ActorScene ringActor;

  @Override
  public void drawShadow(Batch batch, float parentAlpha) {
  }

  public RingBoxEffect(Square cell) {
    this.cell = cell;
    this.framesLeft = 4;
    if (GameConstants.soundEnabled) {
      // One PyramidRingActor is created lazily and shared through BoardEffects; each box wraps it
      // in its own ActorScene.
      if (BoardEffects.pyramidRing == null) {
        BoardEffects.pyramidRing = new PyramidRingActor();
      }
      ringActor = new ActorScene(BoardEffects.pyramidRing);
      ringActor.play(0, "01_idle_4x4", false);
      RingEventListener listener = new RingEventListener(this);
      // Registering on the animation state is what lets break events inside the damage animations
      // reach playRing.
      ringActor.stage.addListener(listener);
    }
  }

  @Override
  public void drawFrame(Batch batch, float parentAlpha) {
    if (GameConstants.soundEnabled) {
      float x = cell.getX();
      float y = cell.getY();
      // The actor is repositioned on every draw, so it follows the cell if the cell moves.
      ringActor.actor.setPosition(x, y);
      ringActor.actor.draw(batch, parentAlpha);
    }
  }

  @Override
  public void onSwipe(int touchId, int other) {
    // Decrement comes first. The first swipe leaves 3 and plays a 4x3 frame on track 1, the second
    // leaves 2 (track 2), the third leaves 1 (track 3), and the fourth reaches 0 and bursts.
    this.framesLeft = this.framesLeft - 1;
    if (GameConstants.soundEnabled) {
      if (framesLeft != 0) {
        if (framesLeft != 1) {
          if (framesLeft != 2) {
            if (framesLeft == 3) {
              // MathUtils.random(0, length - 1) is inclusive at both ends, so any name in the
              // array can be picked.
              ringActor.play(1, PyramidRingActor.ring4x3Frames[MathUtils.random(0, PyramidRingActor.ring4x3Frames.length - 1)], false);
              SoundBank.playSound(116);
            }
          } else {
            ringActor.play(2, PyramidRingActor.ring3x2Frames[MathUtils.random(0, PyramidRingActor.ring3x2Frames.length - 1)], false);
            SoundBank.playSound(117);
          }
        } else {
          ringActor.play(3, PyramidRingActor.ring2x1Frames[MathUtils.random(0, PyramidRingActor.ring2x1Frames.length - 1)], false);
          SoundBank.playSound(118);
        }
      } else {
        burst();
        SoundBank.playSound(119);
      }
    } else if (framesLeft == 0) {
      burst();
    }
  }

  @Override
  public void update(float delta) {
    if (ringActor != null) {
      // Advancing the actor here is what makes animation events fire and reach RingEventListener.
      ringActor.actor.act(delta);
    }
  }

  @Override
  public void release() {
    super.release();
    // Restores the full four hits after the base release.
    framesLeft = 4;
  }

  /**
   * Throws off a ring piece whenever the animation fires one of its break events.
   */
  public static class RingEventListener implements AnimationState.AnimationStateListener {
    public RingBoxEffect owner;

    public RingEventListener(RingBoxEffect owner) {
      this.owner = owner;
    }

    @Override
    public void event(AnimationState.TrackEntry event, Event animationEvent) {
      if (GameConstants.soundEnabled) {
        // Break events 01 to 03 map to the matching slot and atlas frame, and other event names
        // are ignored. The fourth piece is thrown by burst instead.
        switch (animationEvent.getData().getName()) {
          case "event_break_ring_01":
            owner.playRing("01_ring_box", "pyramid_ring_back_a");
            break;
          case "event_break_ring_02":
            owner.playRing("02_ring_box", "pyramid_ring_back_b");
            break;
          case "event_break_ring_03":
            owner.playRing("03_ring_box", "pyramid_ring_back_c");
            break;
          default:
            break;
        }
      }
    }

    @Override
    public void end(AnimationState.TrackEntry event) {
    }

    @Override
    public void interrupt(AnimationState.TrackEntry event) {
    }

    @Override
    public void start(AnimationState.TrackEntry event) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry event) {
    }

    @Override
    public void complete(AnimationState.TrackEntry event) {
    }
  }

  /**
   * Locates the slot's bone and walks up the bone's parents, summing each local X/Y to get an
   * offset from the skeleton root. It then adds the smallest x and y of the slot's vertex
   * attachment, which is the bottom-left of its outline. Example: bone offsets (10,5) and (20,0)
   * with minimum vertex (-8,-3) give (22,2) from the cell's corner.
   */
  public void playRing(String emitterName, String frameIdentifier) {
    var particleEmitter = ringActor.scene.findSlot(emitterName);
    var path = (VertexAttachment) particleEmitter.getAttachment();
    var slotName = particleEmitter.getBone().getData().getName();
    var bone = ringActor.scene.findBone(slotName);
    float offsetX = 0;
    float offsetY = 0;
    // Sum the bone offsets up to the root
    while (bone != null) {
      offsetX += bone.getX();
      offsetY += bone.getY();
      bone = bone.getParent();
    }
    float[] vertices = path.getVertices();
    float minX = Float.MAX_VALUE;
    float minY = Float.MAX_VALUE;
    // Vertices are stored as interleaved x,y pairs, so odd indices hold y and even indices hold x.
    for (int i = 1; i < vertices.length; i += 2) {
      float point = vertices[i];
      minY = Math.min(point, minY);
    }
    for (int j = 0; j < vertices.length; j += 2) {
      float coordinate = vertices[j];
      minX = Math.min(coordinate, minX);
    }
    var atlasRegion = GameResetter.primaryAtlas.findRegion(frameIdentifier);
    // Half the scaled size is added so the region's centre lands on the outline corner. Example: a
    // 50x40 region becomes 22x17.6 and shifts by (11, 8.8).
    var particleScale = 0.44f;
    var width = atlasRegion.getRegionWidth() * particleScale;
    var height = atlasRegion.getRegionHeight() * particleScale;
    var startX = width / 2 + (cell.getX() + (offsetX + minX));
    var startY = cell.getY() + (offsetY + minY) + height / 2;
    // Horizontal speed is a random whole number from -100 to 100. The last argument is 50 to 100
    // with a random sign.
    var horizontalVelocity = (float) MathUtils.random(-100, 100);
    int direction = !MathUtils.randomBoolean() ? -1 : 1;
    EffectGroup2.PoolableEffect particle = Particle.spawnMoving(atlasRegion, startX, startY, horizontalVelocity, 250,
        MathUtils.random(50, 100) * direction);
    // The scale is set after spawning to match the 0.44 used in the position math above.
    particle.scaleX = particleScale;
    particle.scaleY = particleScale;
    particle.rotation = 0;
  }

  /**
   * Clears the cell and adds score; with effects on, scatters particles and throws off the last ring.
   */
  public void burst() {
    // Clearing, the listener call and scoring happen whether or not sound is on. With sound, each
    // coin region spawns twice at a random point 12 to 48 units into the cell, so a 3-region array
    // gives 6 coins.
    cell.setState(0);
    AnimationFactory.selectListener().onMoveStart(cell, 30, 0, true);
    ScoreRules.addTotal(50);
    if (GameConstants.soundEnabled) {
      var coinRegion = Textures.coinRegion;
      int repeat = 0;
      while (repeat < 2) {
        for (int i = 0; i < coinRegion.size; i++) {
          TextureRegion region = (TextureRegion) coinRegion.get(i);
          float originX = cell.getX();
          float startX = originX + MathUtils.random(12.0f, 48.0f);
          float startY = cell.getY() + MathUtils.random(12.0f, 48.0f);
          EffectGroup2.PoolableEffect coin = Particle.spawn(region, startX, startY);
          float drawScale = 0.44f;
          coin.scaleX = drawScale;
          coin.scaleY = drawScale;
        }
        repeat++;
      }
      // Throws the fourth and last ring piece, which has no animation event of its own.
      playRing("04_ring_box", "pyramid_ring_back_d");
    }
  }
}
