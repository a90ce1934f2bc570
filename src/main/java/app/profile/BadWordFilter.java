/*
 * Checks names against regex patterns that a background BadWordsLoader fills in after
 * construction.
 */
package app.profile;

import java.util.regex.Pattern;

public class BadWordFilter {
    public Pattern[] patterns;
    /**
     * Volatile, so once a thread sees true it also sees the patterns array written before it.
     */
    public volatile boolean ready = false;

    public BadWordFilter() {
        new Thread(new BadWordsLoader(this)).start();
    }

    /**
     * Every name is rejected until loading finishes. Each pattern must match the whole name: a
     * pattern "bad" rejects "bad" but not "badge".
     */
    public boolean isAllowed(String name) {
        if (!this.ready) {
            return false;
        }

        for (Pattern matches : this.patterns) {
            if (matches.matcher(name).matches()) {
                return false;
            }
        }
        return true;
    }
}
