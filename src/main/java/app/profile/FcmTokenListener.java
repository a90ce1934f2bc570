/*
 * Receives the push token result: success stores it on the owner's profile and marks the owner
 * ready, failure asks for a new token.
 */
package app.profile;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmTokenListener implements OnCompleteListener<String> {
    public final UserSessionManager owner;

    public FcmTokenListener(UserSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            this.owner.profile.setFcmToken(task.getResult());
            // This flag is what UserSessionManager.isFacebookEnabled returns.
            this.owner.ready = true;
        } else {
            // Request the token again
            try {
                // Each failure starts another request with a fresh listener, so retries go on
                // until one succeeds; any throwable here ends them.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this.owner));
            } catch (Throwable ignored) {
            }
        }
    }
}
