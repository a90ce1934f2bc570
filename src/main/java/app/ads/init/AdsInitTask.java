/*
 * Runnable that first reads a MyTargetManager static field, then hands the stored context to three
 * calls in a fixed order, one after another on the running thread.
 */
package app.ads.init;

import android.content.Context;

import com.my.target.common.MyTargetManager;
import com.my.target.i5;
import com.my.target.m8;
import com.my.target.o8;

public final class AdsInitTask implements Runnable {
   public final Context context;

   public AdsInitTask(Context context) {
      this.context = context;
   }

   @Override
   public final void run() {
      Context context = this.context;
      // Reads a MyTargetManager field so its static state is initialized first
      int ignored = MyTargetManager.a;
      m8.a(context);
      i5.c().c(context);
      o8.a(context);
   }
}
