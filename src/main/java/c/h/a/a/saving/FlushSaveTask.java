package c.h.a.a.saving;

import app.core.f_2;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;

/**
 * Uses the same save file name as SaveTask and LoadSaveTask.
 */
public final class FlushSaveTask implements Runnable
{
    /**
     * Holds no state, so one shared instance serves every use.
     */
    public static final FlushSaveTask instance = new FlushSaveTask();


    @Override
    public void run()
    {
        FileHandle handle = ((AndroidFiles) f_2.e).c( "saveManager_localSave.json" );
        handle.b();
    }
}
