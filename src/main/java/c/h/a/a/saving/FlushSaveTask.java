/*
 * Deletes the local save file when run through the shared instance; nothing is written in its
 * place.
 */
package c.h.a.a.saving;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public final class FlushSaveTask implements Runnable
{
    public static final FlushSaveTask instance = new FlushSaveTask();


    @Override
    public void run()
    {
        FileHandle handle = Gdx.files.local( "saveManager_localSave.json" );
        handle.delete();
    }
}
