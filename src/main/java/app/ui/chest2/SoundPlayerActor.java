/*
 * A Spine-animated actor shared by event buttons. It hands out track ids through a counter and
 * plays sounds for play_audio events from any track. Its super constructor needs BoosterUtil's
 * target state, so a static helper initialises that state before the value is read.
 */
package app.ui.chest2;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

import app.audio.SoundManager;
import app.game.booster.BoosterUtil;
import app.ui.chest.AreaActor;

import java.util.function.Supplier;

public class SoundPlayerActor extends AreaActor implements AnimationState.AnimationStateListener {
	/**
	 * The index table for play_audio events; only event value 0 is in range.
	 */
	public static final int[] AUDIO_IDS = { 60 };
	public int counter = 0;

	public SoundPlayerActor() {
		super( afterStateInit( () -> BoosterUtil.targetStateD ) );
		this.animState.addListener( this );
	}

	// Initialises the target state before it is read for the super constructor.
	private static <T> T afterStateInit( Supplier<T> state ) {
		BoosterUtil.initTargetState();
		return state.get();
	}

	/**
	 * Post-increment returns the current id and then advances, so a counter reset to 1 yields 1,
	 * then 2, and so on.
	 */
	public int nextId() {
		return counter++;
	}

	@Override
	public void event( AnimationState.TrackEntry trackEntry, Event event ) {
		if ( event.getData().getName().equals( "play_audio" ) ) {
			// An event value at or beyond the table length is ignored rather than played.
			if ( AUDIO_IDS.length > event.getInt() ) {
				SoundManager.play( AUDIO_IDS[event.getInt()] );
			}
		}
	}

	@Override
	public void start( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void interrupt( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void complete( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void end( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void dispose( AnimationState.TrackEntry trackEntry ) {
	}
}
