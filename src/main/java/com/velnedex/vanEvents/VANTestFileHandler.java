/*
 * Appends strings to a text file on external storage. Each write first checks that storage was
 * mounted and that the file is under a size cap. The constructor requests write permission and
 * records whether storage is mounted. It picks the file only when storage is mounted.
 */
package com.velnedex.vanEvents;

import android.os.Environment;

import app.chest.save.AnalyticsHolder;
import app.chest.save.MatchGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Class for writing event batches to a test file on external storage
 */
public class VANTestFileHandler {
    private final String FILE_NAME = "van_events_test";
    public final int MAX_FILE_SIZE_KB = 5120; // 5 mb

    public FileHandle file;
    public boolean isExternalStorageAvailable;

    public VANTestFileHandler() {
        requestWritePermission();
        // This is checked only once. If storage was unmounted here, file stays null and canWrite()
        // never allows a write, even if storage mounts later.
        isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isExternalStorageAvailable)
            file = Gdx.files.external(FILE_NAME + ".txt");
        else
            AnalyticsHolder.telemetry.log("Can not write VAN events to test file because external storage is not available");
    }

    private void requestWritePermission() {
        MatchGame.fireUiEvent("external.write.permission");
    }

    /**
     * Checkup before writing event:
     * - external storage (sdcard) is available
     * - file size is not bigger than limit
     */
    private boolean canWrite() {
        if (isExternalStorageAvailable && getFileSizeKb() < MAX_FILE_SIZE_KB) {
            return true;
        }

        return false;
    }

    /**
     * Get file size
     * @return file size in kb
     */
    private int getFileSizeKb() {
        // Integer division rounds down, so a 5,242,879-byte file reads as 5119 KB and still passes
        // canWrite().
        return (int) (file.length() / 1024L);
    }


    public void writeEventsBatch(String output) {
        requestWritePermission();
        if (canWrite()) {
            try {
                // The second argument appends. One batch can push the file past the cap, since
                // only the size before writing is checked.
                file.writeString(output, true);
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsHolder.telemetry.recordException(e);
            }
        } else {
            // Nothing is logged when storage is unavailable; the constructor already logged that
            // case.
            if (isExternalStorageAvailable) {
                String message = new StringBuilder("Cannot write to test file. File size: ").append(getFileSizeKb())
                                .append("KB. File limit: ").append(MAX_FILE_SIZE_KB).append("KB.").toString();
                AnalyticsHolder.telemetry.log(message);
            }
        }
    }
}
