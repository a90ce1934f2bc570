/*
 * Runnable that, when run, passes the result of b_2.a(context) to the service's a method. It
 * prints the stack trace of any exception instead of letting it escape the thread that runs it.
 */
package app.startup;

import android.content.Context;

import com.ironsource.sdk.service.d_2;

public final class DeferredServiceCall implements Runnable {

    public Context context;
    public d_2 service;

    public DeferredServiceCall(d_2 service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            service.a(
                    com.ironsource.sdk.service.b_2.a(context)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
