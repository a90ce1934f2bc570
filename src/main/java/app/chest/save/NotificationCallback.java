package app.chest.save;

import com.badlogic.gdx.backends.android.AndroidPreferences;

import app.core.util.Callback;

public final class NotificationCallback implements Callback {

   public final Callback callback;


   public NotificationCallback(Callback callback) {
      this.callback = callback;
   }

   /**
    * Clears the pending-notification flag first. A null callback stops after the write.
    */
   @Override
   public final void invoke() {
      Callback next = this.callback;
      AndroidPreferences prefs = (AndroidPreferences)MatchGame.getPrefs();
      prefs.edit();
      prefs.editor.putBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", false);
      prefs.flush();
      if(next != null) {
         next.invoke();
      }
   }
}
