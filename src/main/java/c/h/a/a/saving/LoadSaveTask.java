/*
 * Reads the local save file on run and parses it as OldSave with libGDX Json, then passes the
 * result to the callback. A missing file or a failed read or parse passes null instead, and a null
 * callback means nothing is reported.
 */
package c.h.a.a.saving;

import app.network2.ValueCallback;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import com.zentafen.three.game.save.OldSave;

public final class LoadSaveTask implements Runnable
{
    public final ValueCallback callback;


    public LoadSaveTask(ValueCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        final ValueCallback callback = this.callback;
        // Set just before the parsed save is handed over; the catch checks it.
        boolean delivered = false;
        try
        {
            final FileHandle handle = Gdx.files.local( "saveManager_localSave.json" );
            // Each run reads the file afresh; nothing is cached between runs.
            if (handle.exists())
            {
                final String data = handle.readString();
                final Json json = new Json();
                final OldSave save = json.fromJson( OldSave.class, data );
                if (callback != null)
                {
                    delivered = true;
                    callback.invoke( save );
                }
            }
            else if (callback != null)
            {
                callback.invoke( null );
            }
        }
        catch (Exception e)
        {
            // An exception thrown by the callback itself also lands here; the callback is not run
            // a second time once a parsed save was delivered.
            e.printStackTrace();
            if (callback != null && !delivered)
                callback.invoke( null );
        }
    }
}
