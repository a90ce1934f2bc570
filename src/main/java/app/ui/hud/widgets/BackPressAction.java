/*
 * Shared runnable that forwards a back press to whichever TutorialScreen is current when it runs.
 */
package app.ui.hud.widgets;

import app.bonus.chest.TutorialScreen;

public final class BackPressAction implements Runnable {
  public static final BackPressAction INSTANCE = new BackPressAction();

  @Override
  public final void run() {
    TutorialScreen.current.onBackPressed();
  }
}
