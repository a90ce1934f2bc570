package app.profile;

import app.core.Files;
import app.core.Gdx;
import c.b.a.q.a.AndroidFileHandle;
import c.b.a.q.a.AndroidFiles;
import c.b.a.x.p;
import c.b.a.x.q;

import java.util.regex.Pattern;

/**
 * Reads regex patterns from badWords/patternsBadWords.json, off the caller's thread, and marks the
 * filter ready.
 */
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
            AndroidFiles files = (AndroidFiles) Gdx.e;
            string = new AndroidFileHandle(files.c_4, "badWords/patternsBadWords.json", Files.FileType.Internal).n();
        } catch (Throwable ignored) {
        }
        // If the read failed, string is null and the filter never becomes ready, so it rejects
        // every string.
        if (string != null) {
            q t = new p().e(string).t("patterns");
            String[] strArr = (t != null ? t.g : null).j.r();
            Pattern[] patternArr = new Pattern[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                patternArr[i] = Pattern.compile(strArr[i], 2);
            }
            // patterns is assigned before ready is set, because isAllowed reads the patterns as
            // soon as ready is true.
            badWordFilter.patterns = patternArr;
            badWordFilter.ready = true;
        }
    }
}
