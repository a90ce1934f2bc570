/*
 * Routes platform input to a tree of actors under root. Touch down and mouse moves are hit-tested
 * in stage coordinates and fired as pooled InputEvents at the hit actor, while touch up and drag
 * go only to listeners recorded in pendingTouches. Per-pointer arrays keep the last position and
 * the down state, which act reads each frame to send enter and exit events; key and scroll events
 * go to the focused actor or to root. drawStage renders root through the viewport camera and, when
 * debugEnabled is set, overlays debug outlines.
 */
package app.ui.effects;

import android.opengl.GLES20;

import app.ui.effects.utils.FocusEvent;
import app.ui.effects.utils.ScissorStack;
import app.ui.effects.widgets.DebugTarget;

import com.badlogic.gdx.Gdx;
import app.core.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * 2D touch stage
 */
public class TouchStage
  extends InputAdapter
  implements Disposable
{
  // Input event type codes
  private static final int TOUCH_DOWN = 1;
  private static final int TOUCH_UP = 2;
  private static final int TOUCH_DRAGGED = 3;
  private static final int MOUSE_MOVED = 4;
  private static final int ENTER = 5;
  private static final int EXIT = 6;
  private static final int SCROLLED = 7;
  private static final int KEY_DOWN = 8;
  private static final int KEY_UP = 9;
  private static final int KEY_TYPED = 10;

  public static boolean debugEnabled;
  public final Vector2 tmpCoords = new Vector2();
  /**
   * The per-pointer arrays are indexed by pointer id, so pointer ids must be below 20.
   */
  public final Actor[] touchOverTargets = new Actor[20];
  public final boolean[] touchDown = new boolean[20];
  public final int[] touchDownX = new int[20], touchDownY = new int[20];
  /**
   * Listeners waiting for the up or drag of a pointer; the SnapshotArray lets handlers remove
   * entries while loops iterate the snapshot returned by begin().
   */
  public final SnapshotArray<PendingTouch> pendingTouches = new SnapshotArray<>(true, 4, PendingTouch.class);
  public Viewport viewport;
  public final Batch batch;
  public ShapeRenderer debugRenderer;
  public boolean actingEnabled = true;
  public ActionActor root;
  /**
   * hoverActor tracks the mouse on desktop-type apps, while keyboardFocus and scrollFocus receive
   * key and scroll events in place of root.
   */
  public Actor hoverActor, keyboardFocus, scrollFocus;
  public int debugMode = 1;
  public final Color debugColor = new Color(0.0F, 1.0F, 0.0F, 0.85F);
  /**
   * Last mouse or drag position in screen pixels, used by scrolled and by mouse hover tracking in
   * act.
   */
  public int lastX, lastY;

  /**
   * A null batch is rejected; root is created here and bound to this stage, and the viewport is
   * updated to the window size with its camera centred.
   */
  public TouchStage(Viewport viewport, Batch batch) {
    if(batch == null) {
      throw new IllegalArgumentException("batch cannot be null.");
    } else {
      this.viewport = viewport;
      this.batch = batch;
      this.root = new ActionActor();
      this.root.setStage(this);
      viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }
  }

  @Override
  public boolean keyUp(int keyCode) {
    // Key events go to the focused actor, or to root when nothing has focus; the pooled event is
    // freed after firing, so listeners must not keep it.
    Actor target = this.keyboardFocus == null?this.root:this.keyboardFocus;
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.stage = this;
    event.type = KEY_UP;
    event.keyCode = keyCode;
    target.fire(event);
    boolean handled = event.handled;
    Pools.free(event);
    return handled;
  }
  
  @Override
  public boolean keyDown(int keyCode) {
    Actor target = this.keyboardFocus == null?this.root:this.keyboardFocus;
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.stage = this;
    event.type = KEY_DOWN;
    event.keyCode = keyCode;
    target.fire(event);
    boolean handled = event.handled;
    Pools.free(event);
    return handled;
  }
  
  @Override
  public boolean keyTyped(char character) {
    Actor target = this.keyboardFocus == null?this.root:this.keyboardFocus;
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.stage = this;
    event.type = KEY_TYPED;
    event.keyChar = character;
    target.fire(event);
    boolean handled = event.handled;
    Pools.free(event);
    return handled;
  }
  
  /**
   * Once per frame, each pointer that has been released gets an exit event at its remembered
   * actor, and each held pointer is hit-tested again so that actors moving under a still finger
   * still receive enter and exit events. After that the mouse hover is updated and root's actions
   * run.
   */
  public void act(float delta) {
    int pointer = 0;
    
    for(int pointerCount = touchOverTargets.length; pointer < pointerCount; ++pointer) {
      Actor hover = touchOverTargets[pointer];
      if(!touchDown[pointer]) {
        if(hover == null) continue;

        // The slot is cleared before firing, so the exit is sent only once per release.
        touchOverTargets[pointer] = null;
        tmpCoords.x = (float)touchDownX[pointer];
        tmpCoords.y = (float)touchDownY[pointer];
        this.screenToStageCoordinates(tmpCoords);
        InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
        event.type = EXIT;
        event.stage = this;
        event.stageX = tmpCoords.x;
        event.stageY = tmpCoords.y;
        event.relatedActor = hover;
        event.pointer = pointer;
        hover.fire(event);
        Pools.free(event);
      }
      else {
        touchOverTargets[pointer] = updateTouchOver(hover, touchDownX[pointer], touchDownY[pointer],
          pointer);
      }
    }
    
    // Mouse hover is tracked only on these app types, using pointer -1 to mark the mouse.
    switch (Gdx.app.getType())
    {
      case Desktop:
      case Applet:
      case WebGL:
        hoverActor = updateTouchOver(hoverActor, lastX, lastY, -1);
    }
    
    this.root.act(delta);
  }
  
  /**
   * Projects the rectangle's lower-left and upper-right corners through the current transform and
   * the camera into screen pixels. The debug renderer's transform is used while it has a shape
   * type set, otherwise the batch's. Corners that project to (10,20) and (110,70) give a box of
   * 100 by 50.
   */
  public void computeScissorBounds(Rectangle summed, Rectangle scissorBounds) {
    Matrix4 transformMatrix;
    if(this.debugRenderer != null && this.debugRenderer.shapeType != null) {
      transformMatrix = this.debugRenderer.transformMatrix;
    } else {
      transformMatrix = this.batch.getTransformMatrix();
    }
    Camera camera = this.viewport.camera;
    float viewportX = this.viewport.screenX;
    float viewportY = this.viewport.screenY;
    float viewportWidth = this.viewport.screenWidth;
    float viewportHeight = this.viewport.screenHeight;
    ScissorStack.tmp.set(summed.x, summed.y, 0.0F);
    
    ScissorStack.tmp.mul(transformMatrix);
    camera.project(ScissorStack.tmp, viewportX, viewportY, viewportWidth, viewportHeight);
    scissorBounds.x = ScissorStack.tmp.x;
    scissorBounds.y = ScissorStack.tmp.y;
    ScissorStack.tmp.set(summed.x + summed.width, summed.y + summed.height, 0.0F);
    ScissorStack.tmp.mul(transformMatrix);
    camera.project(ScissorStack.tmp, viewportX, viewportY, viewportWidth, viewportHeight);
    scissorBounds.width = ScissorStack.tmp.x - scissorBounds.x;
    scissorBounds.height = ScissorStack.tmp.y - scissorBounds.y;
  }
  
  /**
   * Sends a touch up to each pending listener except the given listener and actor pair, removing
   * each entry first so it is notified only once; clearAll passes two nulls to cancel every
   * pending touch.
   */
  public void cancelTouchFocus(EventListener listener, Actor listenerActor) {
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.stage = this;
    event.type = TOUCH_UP;
    // An extreme negative position places the cancelled release far outside the stage.
    event.stageX = -2.14748365E9F;
    event.stageY = -2.14748365E9F;
    PendingTouch[] items = this.pendingTouches.begin();
    
    for(int i = 0, n = pendingTouches.size; i < n; ++i) {
      PendingTouch pending = items[i];
      if(pending.listener != listener || pending.listenerActor != listenerActor) {
        if(pendingTouches.removeValue(pending, true)) {
          event.target = pending.target;
          event.listenerActor = pending.listenerActor;
          event.pointer = pending.pointer;
          event.button = pending.button;
          pending.listener.handle(event);
        }
      }
    }
    
    pendingTouches.end();
    Pools.free(event);
  }

  /**
   * Focus and pending touches are released before root's children are removed.
   */
  public void clearAll() {
    this.setScrollFocus(null);
    this.setKeyboardFocus(null);
    this.cancelTouchFocus(null,null);
    this.root.clear();
  }

  /**
   * Turns debug off recursively through ActionActor children, skipping the except actor together
   * with its whole subtree.
   */
  public final void clearDebugExcept(Actor actor, Actor except) {
    if(actor == except) return;
    actor.setDebug(false);
    if(actor instanceof ActionActor) {
      Array<Actor> children = ((ActionActor) actor).children;
      int sz = children.size;
      for(int i=0;i<sz;++i) {
        clearDebugExcept(children.get(i), except);
      }
    }
  }

  /**
   * Only a visible root is drawn, and the debug overlay is drawn only after the batch has ended.
   */
  public void drawStage() {
    Camera camera = this.viewport.camera;
    camera.update();
    if(this.root.isVisible()) {
      Batch batch = this.batch;
      batch.setProjectionMatrix(camera.combined);
      batch.begin();
      this.root.draw(batch, 1.0F);
      batch.end();
      if(debugEnabled) {
        if(this.debugRenderer == null) {
          debugRenderer = new ShapeRenderer();
          debugRenderer.autoShapeType = true;
        }
        
        // In the other debug modes, the actor under the mouse, or its nearest DebugTarget
        // ancestor, receives the mode and every other actor loses debug. If nothing is hit, the
        // method returns before drawing outlines.
        if(this.debugMode != 1) {
          tmpCoords.x = Gdx.input.getX();
          tmpCoords.y = Gdx.input.getY();
          this.screenToStageCoordinates(tmpCoords);
          Actor target = this.hit(tmpCoords.x, tmpCoords.y, true);
          if(target == null) return;

          if(this.debugMode == 1) {
            target.setDebug(true);
          } else {
            while(target != null && !(target instanceof DebugTarget)) {
              target = target.parent;
            }

            if(target == null) return;
            ((DebugTarget)target).setDebugMode(this.debugMode);
          }
          clearDebugExcept(root, target);
        }

        // Blending is enabled only while the outlines are drawn and is disabled again afterwards.
        GLES20.glEnable(GLES20.GL_BLEND);
        debugRenderer.setProjectionMatrix(this.viewport.camera.combined);
        if(!debugRenderer.autoShapeType) {
          throw new IllegalStateException("autoShapeType must be true to use this method.");
        }
        debugRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.root.drawDebug(this.debugRenderer);
        this.debugRenderer.end();
        GLES20.glDisable(GLES20.GL_BLEND);
      }
    }
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    // A touch outside the viewport is ignored and not recorded as down, so act never tracks it.
    if(!this.isInsideViewport(screenX, screenY)) return false;
    else {
      this.touchDown[pointer] = true;
      this.touchDownX[pointer] = screenX;
      this.touchDownY[pointer] = screenY;
      tmpCoords.x = (float)screenX;
      tmpCoords.y = (float)screenY;
      this.screenToStageCoordinates(tmpCoords);
      InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
      event.type = TOUCH_DOWN;
      event.stage = this;
      event.stageX = tmpCoords.x;
      event.stageY = tmpCoords.y;
      event.pointer = pointer;
      event.button = button;
      
      // A touch on empty space reaches root only when root itself is fully touchable.
      Actor target = this.hit(event.stageX, event.stageY, true);
      if(target == null) {
        if(this.root.getTouchable() == Touchable.enabled) {
          this.root.fire(event);
        }
      } else {
        target.fire(event);
      }

      boolean handled = event.handled;
      Pools.free(event);
      return handled;
    }
  }
  
  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    // The up state is stored before the early return, so act still sends the exit even when no
    // listener is waiting.
    this.touchDown[pointer] = false;
    this.touchDownX[pointer] = screenX;
    this.touchDownY[pointer] = screenY;
    if(pendingTouches.size == 0) return false;
    
    tmpCoords.x = (float)screenX;
    tmpCoords.y = (float)screenY;
    this.screenToStageCoordinates(tmpCoords);
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.type = TOUCH_UP;
    event.stage = this;
    event.stageX = tmpCoords.x;
    event.stageY = tmpCoords.y;
    event.pointer = pointer;
    event.button = button;
    
    PendingTouch[] items = this.pendingTouches.begin();
    
    for(int i = 0, n = this.pendingTouches.size; i < n; ++i)
    {
      PendingTouch pending = items[i];
      
      // A pending entry matches only when both pointer and button match; removeValue makes sure
      // each entry is handled and returned to the pool once.
      if(pending.pointer == pointer
        && pending.button == button
        && this.pendingTouches.removeValue(pending, true)) {
        event.target = pending.target;
        event.listenerActor = pending.listenerActor;
        if(pending.listener.handle(event)) {
          event.handled = true;
        }
        
        Pools.free(pending);
      }
    }
    
    this.pendingTouches.end();
    boolean handled = event.handled;
    Pools.free(event);
    return handled;
  }

  /**
   * Hit-tests the screen point and returns the new target. When the target changes, the old actor
   * gets an exit naming the new one and the new actor gets an enter naming the old one; an
   * unchanged target fires nothing.
   */
  public final Actor updateTouchOver(Actor lastTouchOver, int screenX, int screenY, int pointer) {
    tmpCoords.x = (float)screenX;
    tmpCoords.y = (float)screenY;
    this.screenToStageCoordinates(tmpCoords);
    Actor target = this.hit(tmpCoords.x, tmpCoords.y, true);
    if(target == lastTouchOver) return lastTouchOver;
    
    InputEvent event;
    if(lastTouchOver != null) {
      event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
      event.stage = this;
      event.stageX = tmpCoords.x;
      event.stageY = tmpCoords.y;
      event.pointer = pointer;
      event.type = EXIT;
      event.relatedActor = target;
      lastTouchOver.fire(event);
      Pools.free(event);
    }

    if(target != null) {
      event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
      event.stage = this;
      event.stageX = tmpCoords.x;
      event.stageY = tmpCoords.y;
      event.pointer = pointer;
      event.type = ENTER;
      event.relatedActor = lastTouchOver;
      target.fire(event);
      Pools.free(event);
    }

    return target;
  }

  public Viewport getViewport() {
    return this.viewport;
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    // Positions are stored before the early return so that act can hover-test held pointers.
    this.touchDownX[pointer] = screenX;
    this.touchDownY[pointer] = screenY;
    lastX = screenX; lastY = screenY;
    if(this.pendingTouches.size == 0) {
      return false;
    }
    else {
      tmpCoords.x = (float)screenX;
      tmpCoords.y = (float)screenY;
      this.screenToStageCoordinates(tmpCoords);
      InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
      event.type = TOUCH_DRAGGED;
      event.stage = this;
      event.stageX = tmpCoords.x;
      event.stageY = tmpCoords.y;
      event.pointer = pointer;
      PendingTouch[] items = this.pendingTouches.begin();
      
      for(int i = 0, n = this.pendingTouches.size; i < n; ++i) {
        PendingTouch pending = items[i];
        // The contains check skips entries that an earlier handler removed during this same pass,
        // since the snapshot still holds them.
        if(pending.pointer == pointer && this.pendingTouches.contains(pending, true)) {
          event.target = pending.target;
          event.listenerActor = pending.listenerActor;
          if(pending.listener.handle(event)) {
            event.handled = true;
          }
        }
      }

      this.pendingTouches.end();
      boolean handled = event.handled;
      Pools.free(event);
      return handled;
    }
  }

  /**
   * Converts stage coordinates into root's parent space before asking root for the deepest hit
   * actor.
   */
  public Actor hit(float stageX, float stageY, boolean touchable) {
    tmpCoords.x = stageX;
    tmpCoords.y = stageY;
    this.root.parentToLocalCoordinates(tmpCoords);
    return this.root.hit(tmpCoords.x, tmpCoords.y, touchable);
  }

  @Override
  public boolean scrolled(int amount) {
    // Scroll events carry the last known mouse position, since the scroll callback itself gives no
    // coordinates.
    Actor target = this.scrollFocus == null?this.root:this.scrollFocus;
    tmpCoords.x = (float)lastX;
    tmpCoords.y = (float)lastY;
    this.screenToStageCoordinates(tmpCoords);
    InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
    event.stage = this;
    event.type = SCROLLED;
    event.scrollAmount = amount;
    event.stageX = tmpCoords.x;
    event.stageY = tmpCoords.y;
    target.fire(event);
    boolean handled = event.handled;
    Pools.free(event);
    return handled;
  }

  /**
   * Screen y grows downward while the viewport's y grows upward, so y is flipped: with a window
   * height of 800, screenY 0 becomes 799.
   */
  public boolean isInsideViewport(int screenX, int screenY) {
    int viewportX = this.viewport.screenX;
    int viewportRight = viewportX + this.viewport.screenWidth;
    int viewportY = this.viewport.screenY;
    int viewportTop = viewportY + this.viewport.screenHeight;
    int graphicsHeight = Gdx.graphics.getHeight();
    int invertY = graphicsHeight - 1 - screenY;
    
    return screenX >= viewportX && screenX < viewportRight && invertY >= viewportY && invertY < viewportTop;
  }

  /**
   * The batch is not disposed here; only the debug renderer this stage created is released.
   */
  @Override
  public void dispose() {
    this.clearAll();
    if(this.debugRenderer != null) {
      this.debugRenderer.dispose();
      this.debugRenderer = null;
    }
  }

  /**
   * Mutates and returns the argument. The window point is mapped into the viewport's -1 to 1 range
   * and then through the inverse projection-view matrix; for example, in an 800 pixel wide
   * viewport at x 0, screen x 400 maps to 0, the centre.
   */
  public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
    Viewport viewport = this.viewport;
    viewport.tmp.set(screenCoords.x, screenCoords.y, 1.0F);
    Camera camera = viewport.camera;
    Vector3 tmp = viewport.tmp;
    float viewportX = viewport.screenX;
    float viewportY = viewport.screenY;
    float viewportWidth = viewport.screenWidth;
    float viewportHeight = viewport.screenHeight;
    // Unproject from window coordinates (y down) into the camera's world space
    float x = tmp.x - viewportX;
    float y = Gdx.graphics.getHeight() - tmp.y - 1.0F - viewportY;
    tmp.x = x * 2.0F / viewportWidth - 1.0F;
    tmp.y = y * 2.0F / viewportHeight - 1.0F;
    // Depth starts at 1, which maps to 1, the far plane.
    tmp.z = tmp.z * 2.0F - 1.0F;
    tmp.prj(camera.invProjectionView);
    screenCoords.x = viewport.tmp.x;
    screenCoords.y = viewport.tmp.y;
    return screenCoords;
  }

  /**
   * The same pooled FocusEvent is fired at the old focus and then at the new one; the method
   * always returns true.
   */
  public boolean setKeyboardFocus(Actor actor) {
    if(this.keyboardFocus == actor) {
      return true;
    }
    else {
      FocusEvent event = (FocusEvent) Pools.get(FocusEvent.class, 100).obtain();
      event.stage = this;
      if(this.keyboardFocus != null) {
        this.keyboardFocus.fire(event);
      }
      
      this.keyboardFocus = actor;
      if(actor != null) {
        actor.fire(event);
      }
      
      Pools.free(event);
      return true;
    }
  }

  public boolean setScrollFocus(Actor actor) {
    if(this.scrollFocus == actor) {
      return true;
    }
    else {
      FocusEvent event = (FocusEvent) Pools.get(FocusEvent.class, 100).obtain();
      event.stage = this;
      if(this.scrollFocus != null) {
        this.scrollFocus.fire(event);
      }
      
      this.scrollFocus = actor;
      if(actor != null) {
        actor.fire(event);
      }
      
      Pools.free(event);
      return true;
    }
  }
  
  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    // The position is recorded even outside the viewport so that hover tracking and scrolling use
    // the latest mouse location.
    lastX = screenX;
    lastY = screenY;
    if(!this.isInsideViewport(screenX, screenY)) {
      return false;
    }
    else {
      tmpCoords.x = (float)screenX;
      tmpCoords.y = (float)screenY;
      this.screenToStageCoordinates(tmpCoords);
      InputEvent event = (InputEvent) Pools.get(InputEvent.class, 100).obtain();
      event.stage = this;
      event.type = MOUSE_MOVED;
      event.stageX = tmpCoords.x;
      event.stageY = tmpCoords.y;
      // Unlike touchDown, an empty hit falls back to root whatever root's touchable setting is.
      Actor target = this.hit(event.stageX, event.stageY, true);
      if(target == null) {
        target = this.root;
      }
      target.fire(event);
      boolean handled = event.handled;
      Pools.free(event);
      return handled;
    }
  }
  
  /**
   * One listener waiting for a pointer's release, filled by code outside this class and freed to
   * its pool in touchUp.
   */
  public static final class PendingTouch
    implements Pool.Poolable {
    public EventListener listener;
    public Actor listenerActor;
    public Actor target;
    public int pointer;
    public int button;

    @Override
    public void reset() {
      this.target = null;
      this.listener = null;
      this.listenerActor = null;
    }
  }
}
