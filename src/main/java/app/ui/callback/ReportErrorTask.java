/*
 * Stateless shared Runnable that plays SoundBank sound 81 each time it is run.
 */
package app.ui.callback;

import app.sound.playback.SoundBank;

public final class ReportErrorTask implements Runnable {
   public static final app.ui.callback.ReportErrorTask INSTANCE = new app.ui.callback.ReportErrorTask();

   @Override
   public final void run() {
      SoundBank.playSound(81);
   }
}
