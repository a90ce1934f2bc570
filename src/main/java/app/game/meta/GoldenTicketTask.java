/*
 * Animates golden tickets flying to the ticket counter. The constructor immediately adds the
 * ticket count to the counter's spent tickets and to the area button's lock count, then refreshes
 * the button. finish2 places a large empty actor and a ticket animation on the stage root and
 * plays a sound. It then chains a pop-in, a curved flight toward the counter frame, a fade and
 * removal. Completion reads done, which is not assigned within this class.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.game2.ScreenScale;
import app.profile.util.StringUtils;
import app.ui.PathActor;
import app.ui.action.ActionGroup;
import app.ui.chest2.AreaButton;
import app.ui.chest2.GoldTicketTutorial;
import app.ui.chest2.TicketCounter;
import app.ui.chest2.UpperPanel;
import app.ui.hud.widgets.FrameAnimationActor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GoldenTicketTask extends BaseTask {
  public boolean done = false;
  public TicketCounter ticket;

  public GoldenTicketTask(int tickets) {
    ActionGroup upper = (UpperPanel) MainScreen.instance.bottomBar.children.get("UPPER_PANEL");
    ticket = (TicketCounter) upper.children.get("ticket_item");
    ticket.spentTickets += tickets;
    AreaButton btn = MainScreen.instance.headerPanel.areaButton;
    btn.lockCount = btn.lockCount + tickets;
    btn.updateTicketCounter();
  }

  @Override
  public void finish2() {
    // (240, 400) is the center of a 480 by 800 area, and both new actors are centered there.
    float cX = 480 / 2.0f;
    float cY = 800 / 2.0f;

    Actor star = new Actor();
    // This actor gets three times the virtual height as its width and three times the virtual
    // width as its height. Near the end of the sequence it is handed to ResetAndRemoveRunnable.
    star.setSize(ScreenScale.virtualHeight() * 3, ScreenScale.virtualWidth() * 3);
    star.setPosition(cX, cY, Align.center);
    TicketFlyActor fly = new TicketFlyActor();
    fly.setPosition(cX, cY, Align.center);
    MainScreen.instance.getStage().getRoot().addActor(star);
    MainScreen.instance.getStage().getRoot().addActor(fly);
    float tX = StringUtils.alignedX(ticket.ticketFrame, 1);
    float tY = StringUtils.alignedY(ticket.ticketFrame, 1);
    // The target is the center of the counter frame, less the screen margins, plus a fixed offset
    // of 10 and 26.
    Action flyAction = TicketFlyActor.createFlyAction(fly, tX - ScreenScale.horizontalMargin() + 10, tY - ScreenScale.verticalMargin() + 26);

    SoundManager.play(147);

    // The scale snaps to 0.2, grows to 1.8 and settles at 1.2 within 0.25 s. After a 0.05 s pause,
    // the 0.7 s flight runs alongside a 60 then -20 degree turn and a 1.5 to 0.9 scale change.
    fly.addAction(Actions.sequence(
      Actions.scaleTo(0.2f, 0.2f, 0f),
      Actions.scaleTo(1.8f, 1.8f, 0.15f),
      Actions.scaleTo(1.2f, 1.2f, 0.1f),
      Actions.delay(0.05f),
      Actions.run(new PopupPanelStepper(fly)),
      Actions.parallel(flyAction,
        Actions.sequence(Actions.rotateBy(60, 0.4f, Interpolation.smoother), Actions.rotateBy(-20, 0.3f, Interpolation.smoother)),
        Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.4f, Interpolation.pow3OutInverse), Actions.scaleTo(0.9f, 0.9f, 0.3f, Interpolation.smoother))),
      Actions.run(new BlurBallSpawner(this)),
      Actions.parallel(Actions.fadeOut(0.2f, Interpolation.smoother)),
      Actions.run(new ResetAndRemoveRunnable(this, star)), Actions.removeActor()));

    // The tutorial is queued on the scheduler right away when hasGoldTicket is true, without
    // waiting for the animation.
    if (GoldTicketTutorial.hasGoldTicket()) {
      GoldTicketTutorial tutorial = new GoldTicketTutorial();
      TaskScheduler.tasks.add(tutorial);
    }
  }

  @Override
  public boolean isComplete() {
    return done;
  }

  @Override
  public int getPriority() {
    return 8;
  }

  /**
   * Non-looping frame animation of the flying ticket. The icon and the actor's size are both
   * scaled by 0.71428573.
   */
  static public class TicketFlyActor extends FrameAnimationActor {
    public TicketFlyActor() {
      super("piggy_bank_atlas", "golden_ticket_fly");
      finished = false;
      elapsed = 1000f;
      icon.setOrigin(Align.bottomLeft);
      icon.setScale(0.71428573f);
      setSize(getWidth() * 0.71428573f, getHeight() * 0.71428573f);
      setOrigin(getWidth() * 0.71428573f * 0.5f, getHeight() * 0.39f * 0.71428573f);
      looping = false;
    }

    /**
     * Builds the path relative to the actor's current center. With dx, dy as the offset to the
     * target, the points are (dx,0), (0,0), (dx,dy), (4dx,dy). For example, a target 100 right and
     * 200 up gives (100,0), (0,0), (100,200), (400,200). rotationOffset works out to 270.
     */
    public static Action createFlyAction(Actor target, float x, float y) {
      Vector2 startPoint = new Vector2(x - target.getX(Align.center), y - target.getY(Align.center));
      Vector2 mid = new Vector2(0, 00);
      Vector2 mid1 = new Vector2();
      Vector2 end = new Vector2();
      mid1.y = 0;
      mid1.x = startPoint.x;
      end.x = startPoint.x * 4;
      end.y = startPoint.y;

      PathActor moveFxAction = PathActor.create(new Vector2[]{mid1, mid, startPoint, end}, false);

      moveFxAction.setDuration(0.7f);
      moveFxAction.rotationOffset = -90 + 360;
      moveFxAction.setInterpolation(Interpolation.linear);
      return moveFxAction;
    }
  }
}
