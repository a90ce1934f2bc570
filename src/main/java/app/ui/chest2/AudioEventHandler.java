package app.ui.chest2;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

import app.audio.SoundManager;
import app.actors.SkeletonAsset;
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
public abstract class AudioEventHandler extends ActorScene implements AnimationState.AnimationStateListener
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
    public AudioEventHandler(SkeletonAsset context)
    {
        super(context);
        // Registering here is what routes animation events to event().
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
     * Only event() reacts to animation events; the other callbacks are intentionally empty.
     */
    @Override
    public void start(AnimationState.TrackEntry context)
    {
    
    }
    
    @Override
    public void interrupt(AnimationState.TrackEntry context)
    {
    
    }
    
    @Override
    public void complete(AnimationState.TrackEntry context)
    {
    
    }
    
    @Override
    public void end(AnimationState.TrackEntry context)
    {
    
    }
    
    @Override
    public void dispose(AnimationState.TrackEntry context)
    {
    
    }
    
    @Override
    public void event(AnimationState.TrackEntry context, Event event)
    {
        // Events with any other name are ignored.
        if(event.getData().getName().equals("play_audio"))
        {
            int[] ids = getAudioIds();
            // An index past the end of the array plays nothing. With an empty array, no event ever
            // plays a sound.
            if(ids.length > event.getInt()) SoundManager.play(ids[event.getInt()]);
        }
    }
    
}
