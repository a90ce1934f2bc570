/*
 * Runnable that sends a batch of name/value pairs to an AndroidAnalyticsBridge as user properties
 * when it runs.
 */
package app.chest.save;

import java.util.Objects;

public final class PairDispatchTask implements Runnable {

    public final String[][] pairs;

    public final AndroidAnalyticsBridge target;

    public PairDispatchTask(
            AndroidAnalyticsBridge target,
                            String[][] pairs) {
        this.target = target;
        this.pairs = pairs;
    }

    @Override
    public final void run() {
        AndroidAnalyticsBridge proxy = target;
        String[][] messages = pairs;
        // A null target fails here, before any property is set.
        Objects.requireNonNull(proxy);
        // Each inner array supplies the property name at index 0 and the value at index 1. An
        // array shorter than two throws, and any extra elements are ignored.
        for (String[] message : messages) {
            proxy.setUserProperty(
                    message[0],
                    message[1]
            );
        }
    }
}
