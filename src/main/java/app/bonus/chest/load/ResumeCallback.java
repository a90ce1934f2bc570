/*
 * Callback that moves a SignInStep to step 13 and clears its busy flag, whatever value it
 * receives.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;

public final class ResumeCallback implements ValueCallback {
    public final SignInStep step;

    public ResumeCallback(SignInStep signInStep) {
        this.step = signInStep;
    }

    @Override
    public final void invoke(Object value) {
        SignInStep signInStep = this.step;
        Boolean result = (Boolean) value;
        signInStep.step = 13;
        signInStep.busy = false;
    }
}
