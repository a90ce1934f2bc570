/*
 * Overwrites the local save file with the given JSON text when run; write failures are printed and
 * otherwise ignored.
 */
package c.h.a.a.saving;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public final class SaveTask implements Runnable
{
    public final String json;


    public SaveTask(String json)
    {
        this.json = json;
    }

    @Override
    public void run()
    {
        try
        {
            FileHandle handle = Gdx.files.local( "saveManager_localSave.json" );
            // Passing false replaces the whole file instead of appending.
            handle.writeString( json, false );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
