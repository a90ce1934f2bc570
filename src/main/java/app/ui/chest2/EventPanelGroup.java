/*
 * Builds the columns of event and offer buttons on the main screen, and rebuilds them on each
 * reset. One SoundPlayerActor is shared by every button created here, so they all play their Spine
 * tracks on its single animation state. Left-column buttons (crown event plus fallback providers)
 * stack downward from layoutY. Right-column buttons from the secondary providers stack downward
 * from lowerLayoutY. Both cursors start at the same height under the bottom bar's upper panel, and
 * topEvents and bottomEvents remember each column so the next reset can remove them.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.chest.save.CrownRushManager;
import app.chest.save.MatchGame;
import app.events.AdManager;
import app.events.MissionQueueHandler;
import app.game.booster.BoosterUtil;
import app.ui.action.ActionGroup;
import app.ui.action.ActionNode;

import java.util.ArrayList;

public class EventPanelGroup extends ActionGroup {
	/**
	 * Running bottom edge of the left column; it starts under the upper panel and moves down by
	 * each button's height plus a 13 px gap.
	 */
	public float layoutY = 0;
	public float lowerLayoutY = 0;
	public ArrayList<ActionNode> topEvents = new ArrayList<>();
	public ArrayList<ActionNode> bottomEvents = new ArrayList<>();
	public SoundPlayerActor soundActor;

	public EventPanelGroup() {
		soundActor = new SoundPlayerActor();
		addActor( soundActor );
	}

	@Override
	public void reset() {
		SoundPlayerActor actor = soundActor;
		actor.animState.clearTracks();
		// Rewinds the shared track-id counter to 1 because track 0 carries the base animation
		// queued just below; buttons built after this draw ids 1, 2, 3 and so on from nextId.
		actor.counter = 1;
		if ( BoosterUtil.isPvpActive() ) {
			actor.animState.addAnimation( 0, "empty", false, 0.0f );
		}
		else {
			actor.animState.addAnimation( 0, "00_clear_icons", false, 0.0f );
		}
		for ( int i = 0; i < topEvents.size(); i++ ) {
			ActionNode n = topEvents.get( i );
			if ( n != null ) {
				n.remove();
			}
		}
		topEvents.clear();
		for ( int i = 0; i < bottomEvents.size(); i++ ) {
			ActionNode n = bottomEvents.get( i );
			if ( n != null ) {
				n.remove();
			}
		}
		bottomEvents.clear();

		if ( MainScreen.instance != null && MainScreen.instance.headerPanel != null ) {
			if ( MatchGame.getSession().hasFlag( "flag.animated.background" ) && !MissionQueueHandler.getInstance().hasMission() ) {
				// The offset from the upper panel depends on the animated-background flag with no
				// active mission: 10 px below it, otherwise 98 px. For example, a panel at y 500
				// gives 490 or 402.
				layoutY = MainScreen.instance.bottomBar.children.get( "UPPER_PANEL" ).getY() - 10;
			}
			else {
				layoutY = MainScreen.instance.bottomBar.children.get( "UPPER_PANEL" ).getY() - 98;
			}
		}
		else {
			// Without a main screen or header panel, the columns start from y 0.
			layoutY = 0;
		}
		// Both columns start from the same height, so the right column lines up with the left.
		lowerLayoutY = layoutY;

		// Alignment 1 centres horizontally, 4 anchors at the bottom
		if ( !BoosterUtil.isPvpActive() ) {
			if ( CrownRushManager.getInstance().enabled ) {
				CrownEventButton crownRushButton = new CrownEventButton( soundActor );
				// The cursor drops by height plus 13 before the button's bottom is placed on it,
				// which leaves a 13 px gap. For example, from layoutY 402 an 80 px button gets
				// bottom 309 and top 389, which is 13 below 402.
				layoutY -= ( crownRushButton.getHeight() + 13 );
				crownRushButton.setX( 60.4f, 1 );
				crownRushButton.setY( layoutY, 4 );
				addActor( crownRushButton );
				children.put( "crown_event", crownRushButton );
			}
			else if ( !CrownRushManager.getInstance().enabled && children.containsKey( "crown_event" ) ) {
				removeActor( children.get( "crown_event" ) );
				children.remove( "crown_event" );
			}
			if ( children.containsKey( "crown_event" ) ) {
				topEvents.add( children.get( "crown_event" ) );
			}
		}

		for ( OfferButton button : AdManager.getInstance().fillViews( AdManager.getInstance().fallbackProviders, soundActor ) ) {
			if ( button != null ) {
				layoutY -= ( button.getHeight() + 13 );
				button.setX( 60.4f, 1 );
				button.setY( layoutY, 4 );
				// Any actor already registered under this button's name is removed first, so a
				// rebuild replaces it rather than drawing a duplicate.
				if ( children.containsKey( button.name ) ) {
					removeActor( children.get( button.name ) );
				}
				addActor( button );
				children.put( button.name, button );
				topEvents.add( button );
				button.refresh();
			}
		}

		for ( OfferButton button : AdManager.getInstance().fillViews( AdManager.getInstance().secondaryProviders, soundActor ) ) {
			if ( button != null ) {
				lowerLayoutY -= ( button.getHeight() + 13 );
				// The right column is centred at x 480 − 60.4 = 419.6, mirroring the left column's
				// 60.4.
				button.setX( 480 - 60.4f, 1 );
				button.setY( lowerLayoutY, 4 );
				if ( children.containsKey( button.name ) ) {
					removeActor( children.get( button.name ) );
				}
				addActor( button );
				children.put( button.name, button );
				bottomEvents.add( button );
				( button ).refresh();
			}
		}
	}

	/**
	 * Removes each actor registered in the children map and empties the map before reset, so reset
	 * recreates everything instead of reusing kept entries such as the crown button.
	 */
	public void refreshLayout() {
		for ( ActionNode actor : children.values() ) {
			removeActor( actor );
		}
		children.clear();
		reset();
	}
}
