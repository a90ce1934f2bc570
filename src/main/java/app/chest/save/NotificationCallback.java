/*
 * Wraps another callback. When invoked, it first clears and flushes
 * IS_NEED_TO_SCHEDULE_NOTIFICATION in the game preferences, then invokes the wrapped callback if
 * there is one.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;

import app.network2.Callback0;

public final class NotificationCallback implements Callback0 {

   public final Callback0 callback;


   public NotificationCallback(Callback0 callback) {
      this.callback = callback;
   }

   @Override
   public final void invoke() {
      Callback0 next = this.callback;
      Preferences prefs = MatchGame.getPrefs();
      prefs.putBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", false);
      prefs.flush();
      if(next != null) {
         next.invoke();
      }
   }
}
