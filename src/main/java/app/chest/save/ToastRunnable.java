/*
 * Shows the first parameter value as a long Toast, using the launcher's application context. The
 * value at index 0 is cast to String, so any other type throws ClassCastException.
 */
package app.chest.save;

import android.widget.Toast;

import app.network2.ParamList;
import app.network2.ParamList;

public final class ToastRunnable implements Runnable {

   public final ParamList params;
   public final EventDispatcher caller;


   public ToastRunnable(EventDispatcher caller, ParamList params) {
      this.caller = caller;
      this.params = params;
   }

   @Override
   public final void run() {
      EventDispatcher dispatcher = this.caller;
      ParamList values = this.params;
      Toast.makeText(dispatcher.launcher.getApplicationContext(), (String)values.valueAt(0), Toast.LENGTH_LONG).show();
   }
}
