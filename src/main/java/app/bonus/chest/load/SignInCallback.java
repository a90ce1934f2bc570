/*
 * Callback for the profile picture load started at step 7 of SignInStep. It moves that step to 13,
 * clears the avatar in mode 0 only, and then clears busy so update resumes.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;
import app.profile.util.StringUtils;

public final class SignInCallback implements ValueCallback {
    public final SignInStep step;

    public SignInCallback(SignInStep signInStep) {
        this.step = signInStep;
    }

    @Override
    public final void invoke(Object value) {
        SignInStep signInStep = this.step;
        Boolean result = (Boolean) value;
        signInStep.step = 13;
        if (signInStep.mode == 0) {
            StringUtils.clearAvatar();
        }
        signInStep.busy = false;
    }
}
