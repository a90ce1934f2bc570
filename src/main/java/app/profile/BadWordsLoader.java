/*
 * Reads the bundled bad-word JSON on its own thread, compiles each string in its "patterns" array,
 * and hands the array to the filter.
 */
package app.profile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.regex.Pattern;

public final class BadWordsLoader implements Runnable {
    public final BadWordFilter filter;

    public BadWordsLoader(BadWordFilter badWordFilter) {
        this.filter = badWordFilter;
    }

    @Override
    public final void run() {
        BadWordFilter badWordFilter = this.filter;
        String string = null;
        try {
            string = Gdx.files.internal("badWords/patternsBadWords.json").readString();
        } catch (Throwable ignored) {
        }
        // If the file could not be read, the filter stays not ready and so rejects every name.
        if (string != null) {
            JsonValue t = new JsonReader().parse(string).get("patterns");
            // Stepping to the first child and back to its parent yields the "patterns" array node
            // itself.
            String[] strArr = (t != null ? t.child : null).parent.asStringArray();
            Pattern[] patternArr = new Pattern[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                // Flag 2 is Pattern.CASE_INSENSITIVE, so "BAD" and "bad" match alike.
                patternArr[i] = Pattern.compile(strArr[i], 2);
            }
            // patterns must be assigned before ready is set, so a reader never sees ready true
            // with a null array.
            badWordFilter.patterns = patternArr;
            badWordFilter.ready = true;
        }
    }
}
