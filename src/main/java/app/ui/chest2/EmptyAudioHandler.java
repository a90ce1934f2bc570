/*
 * Audio handler over the shared PvpMainButtonAtlas, which is created on first use, with an empty
 * audio id list.
 */
package app.ui.chest2;

import app.atlas.screen.PvpMainButtonAtlas;

public class EmptyAudioHandler extends AudioEventHandler
{
    
    public EmptyAudioHandler()
    {
        // A static helper is used because the atlas must exist before the super call, and that
        // call has to come first.
        super(getAtlas());
    }
    
    private static PvpMainButtonAtlas getAtlas()
    {
        if(PvpMainButtonAtlas.instance == null) PvpMainButtonAtlas.instance = new PvpMainButtonAtlas();
        return PvpMainButtonAtlas.instance;
    }
    
    @Override
    public int[] getAudioIds()
    {
        return new int[0];
    }
}
