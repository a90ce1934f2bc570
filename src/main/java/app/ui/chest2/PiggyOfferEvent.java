/*
 * A piggy offer button that plays a looping animation on its own track of the shared
 * SoundPlayerActor and listens to that actor's animation state. When one of the three coin
 * animations completes, it runs the onComplete callback once. The constructor takes two track ids
 * from the shared counter, so buttons built after the group's reset never share tracks.
 */
package app.ui.chest2;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;


public class PiggyOfferEvent extends OfferButton implements AnimationState.AnimationStateListener {
	public int offerSlot, slotId = -1;
	public Runnable onComplete;

	public PiggyOfferEvent( String name, SoundPlayerActor soundPlayerActor ) {
		super( "piggy_offer_event", soundPlayerActor );
		// Both ids come from the shared post-increment counter in order; right after a reset they
		// would be 1 and 2.
		offerSlot = soundPlayerActor.nextId();
		slotId = soundPlayerActor.nextId();
		refreshText( name );
		soundPlayerActor.animState.addListener( this );
	}

	public void refreshText( String name ) {
		// Clearing the track first matters because the animation loops: queued behind a looping
		// entry, the new animation would never start.
		context.animState.clearTrack( offerSlot );
		context.animState.addAnimation( offerSlot, name, true, 0.0f );
	}

	@Override
	public String getButtonName() {
		return "01_btn_piggy";
	}

	@Override
	public String getTopRightName() {
		return "01_top_right";
	}

	@Override
	public String getBottomLeftName() {
		return "01_botom_left";
	}

	/**
	 * The listener sits on the shared state, so completions from every track of every button
	 * arrive here and are filtered by animation name.
	 */
	@Override
	public void complete( AnimationState.TrackEntry trackEntry ) {
		switch ( trackEntry.getAnimation().getName() ) {
			case "01_btn_piggy_medium_coin":
			case "01_btn_piggy_small_coin":
			case "01_btn_piggy_large_coin":
				if ( onComplete != null ) {
					onComplete.run();
					// Nulling the callback after it runs makes it fire once, even if another coin
					// animation completes later.
					onComplete = null;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void start( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void interrupt( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void end( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void dispose( AnimationState.TrackEntry trackEntry ) {
	}

	@Override
	public void event( AnimationState.TrackEntry trackEntry, Event event ) {
	}
}
