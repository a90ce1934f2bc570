package app.ui.chest2;

import app.audio.SoundManager;
import app.actors.SkeletonActor;
import app.actors.ActorScene;

/**
 * AudioEventHandler is a shared base class for managing sound playback
 * triggered by animation events within an {@link ActorScene}.
 * <p>
 * Subclasses must provide a list of audio IDs that are played
 * for "play_audio" animation events.
 * </p>
 * Registers itself as animation listener and plays the sound selected
 * by the event's index when a matching event occurs.
 */
public abstract class AudioEventHandler extends ActorScene implements c.e.a.b_2.c_2
{
    
    /**
     * Counter handing out animation track ids.
     */
    public int counter = 0;

    /**
     * Called to retrieve the list of audio IDs that will be played
     * in response to animation events.
     * <p>
     * The event's index selects the entry of this array.
     * </p>
     *
     * @return An array of audio IDs to be used by this handler.
     */
    public abstract int[] getAudioIds();
    
    /**
     * Construct an AudioEventHandler for the given skeleton actor.
     *
     * @param context The skeleton actor containing the animations.
     */
    public AudioEventHandler(SkeletonActor context)
    {
        super(context);
        // Registering here is what routes animation events to k().
        stage.addListener(this);
    }
    
    /**
     * Provides the next unique track ID.
     *
     * @return A new track ID.
     */
    public int nextId()
    {
        // Ids start at 0 and go up by one per call. They are never reused, so each caller gets its
        // own animation track.
        return counter++;
    }
    
    /**
     * Only k() reacts to animation events; the other callbacks are intentionally empty.
     */
    @Override
    public void f(c.e.a.b_2.f_2 context)
    {
    
    }
    
    @Override
    public void i(c.e.a.b_2.f_2 context)
    {
    
    }
    
    @Override
    public void m(c.e.a.b_2.f_2 context)
    {
    
    }
    
    @Override
    public void s(c.e.a.b_2.f_2 context)
    {
    
    }
    
    @Override
    public void v(c.e.a.b_2.f_2 context)
    {
    
    }
    
    @Override
    public void k(c.e.a.b_2.f_2 context, c.e.a.g_2 event)
    {
        // Events with any other name are ignored.
        if(event.a.a.equals("play_audio"))
        {
            int[] ids = getAudioIds();
            // An index past the end of the array plays nothing. With an empty array, no event ever
            // plays a sound.
            if(ids.length > event.b) SoundManager.play(ids[event.b]);
        }
    }
    
}
