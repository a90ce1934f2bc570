/*
 * Shared runnable that calls onBackPressed on the TutorialScreen that is current at run time.
 */
package app.ui.hud.widgets;

import app.bonus.chest.TutorialScreen;

public final class BackPressHandler implements Runnable {
  public static final BackPressHandler INSTANCE = new BackPressHandler();

  @Override
  public final void run() {
    TutorialScreen.current.onBackPressed();
  }
}
