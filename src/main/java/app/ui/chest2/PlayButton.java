/*
 * The play button: a nine-patch button with a level label inside a content group, plus a tilted
 * crown badge near its top-right corner. While the scheduler's level is within the total levels, a
 * click runs AdvanceAction. Past the total, the label shows coming-soon text and a click only
 * vibrates. onShow and onHide start a squash pulse driven by animTime in act, add particles, and
 * bounce the badge. While a bounce from animateBadgeIn runs, animating blocks another one, and
 * onUpdate clears it after stopping the badge's actions.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.effects.particle.Particle;
import app.game.MatchThreeGame;
import app.game.meta.TaskScheduler;
import app.ui.bar.ScaledButton;
import app.ui.listeners.VibrateListener;

public class PlayButton extends ChestStateView {
	public Label label;
	public ScaledButton button;
	public Group content;
	public CrownBadge coinsBadge;
	public boolean animating;
	/**
	 * animTime starts at 0.3 so no pulse plays until onShow or onHide sets it to 0.
	 */
	public float animTime = 0.3f, shakeOffset, shakeAmplitude = 1.0f;
	public static final Color color = ChestConstants.colorCream;
	public static float rightInset = 64f;
	public static float baseY = 55.0f;
	public static float tiltAngle = -15f;

	public PlayButton() {
		setTransform( false );
		int level = TaskScheduler.level;
		content = new Group();
		NinePatch r = MatchThreeGame.findAtlasData( "meta_atlas" ).createPatch( "play_btn" );
		label = MatchGame.createTextLabel( MatchGame.getDisplayText( "play_btn_lbl" ) + " " + level, MatchGame.getText( "play_btn_lbl" ), color, "main" );
		// The button is 80 px wider than the label, leaving 40 px on each side.
		button = new ScaledButton( r, label.getWidth() + 80.0f, 0.0f );
		label.setPosition( button.getWidth() / 2, button.getHeight() / 2, 1 );
		content.addActor( button );
		content.addActor( label );
		addActor( content );
		content.setSize( button.getWidth(), button.getHeight() );
		content.setOrigin( 1 );
		setSize( content.getWidth(), content.getHeight() );
		coinsBadge = new CrownBadge();
		// The badge sits 64 px left of the content's right edge at y 55, tilted −15 degrees.
		coinsBadge.setPosition( content.getWidth() - rightInset, baseY );
		coinsBadge.setRotation( tiltAngle );
		addActor( coinsBadge );
		// Past the last level, the click listener set up elsewhere is never attached; clearing
		// listeners leaves only the vibration.
		if ( level > MatchGame.getLevelInfo().getTotalLevels() ) {
			label.setText( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
			label.pack();
			clearListeners();
			addListener( new VibrateListener( 18 ) );
			reset();
		}
		else {
			StringUtils.onClick( this, new AdvanceAction( this ) );
		}
		content.setScale( 1.0f );
	}

	/**
	 * Bounce of about 0.3 s. The badge rises 10 px while turning to +15°. It then hops to +15 px
	 * and back while turning to −22.5°, and finally hops to +8 px and back while returning to
	 * −15°. A call made while animating is set does nothing.
	 */
	public final void animateBadgeIn() {
		if ( !animating ) {
			animating = true;
			coinsBadge.addAction(
					Actions.sequence( Actions.parallel(
							Actions.moveTo( content.getWidth() - rightInset, baseY + 10f, 0.15f, Interpolation.pow4In ),
							Actions.rotateTo( -tiltAngle, 0.15f, Interpolation.pow4In ) ),
							Actions.parallel(
									Actions.sequence(
											Actions.moveTo( content.getWidth() - rightInset, baseY + 15f, 0.0375f, Interpolation.pow4Out ),
											Actions.moveTo( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.pow4In ) ),
									Actions.rotateTo( tiltAngle * 1.5f, 0.075f, Interpolation.pow4Out ) ),
							Actions.parallel(
									Actions.sequence(
											Actions.moveTo( content.getWidth() - rightInset, baseY + 8f, 0.0375f, Interpolation.pow4Out ),
											Actions.moveTo( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.pow4In ) ),
									Actions.rotateTo( tiltAngle, 0.075f, Interpolation.pow4Out ) ),
							Actions.run( new ResetFlagAction( this ) ) ) );
		}
	}

	@Override
	public void act( float delta ) {
		super.act( delta );
		if ( animTime < 0.3f ) {
			// Sine pulse over 0.3 s. With amplitude 0.3, at animTime 0.15 the offset is
			// sin(π/2)·0.3·0.4 = 0.12, giving scaleY 0.88 and scaleX 1.06. With amplitude 1 the
			// peak is 0.6 by 1.2.
			shakeOffset = (float) ( Math.sin( ( animTime / 0.3f ) * Math.PI ) * shakeAmplitude ) * 0.4f;
			content.setScaleY( 1.0f - shakeOffset );
			content.setScaleX( 1.0f + ( shakeOffset / 2.0f ) );
		}
		else if ( animTime > 0.3f && animTime < 1000.3f ) {
			// Jumping the clock to 1000.3 makes this restore run once; later frames match neither
			// branch and leave the scale at 1.
			animTime = 1000.3f;
			shakeOffset = 0.0f;
			content.setScaleY( 1.0f );
			content.setScaleX( 1.0f );
		}
		animTime += delta;
	}

	@Override
	public void draw( Batch batch, float parentAlpha ) {
		// Transform is enabled only while this group itself is scaled, so unscaled frames draw
		// without pushing a transform matrix.
		if ( MathUtils.isEqual( getScaleX(), 1.0f ) && MathUtils.isEqual( getScaleY(), 1.0f ) ) {
			setTransform( false );
		}
		else {
			setTransform( true );
		}
		super.draw( batch, parentAlpha );
	}

	@Override
	public Actor hit( float x, float y, boolean touchable ) {
		if ( touchable && !isTouchable() ) {
			return null;
		}
		if ( !isVisible() ) {
			return null;
		}
		// Every point inside the bounds resolves to content, so the label, button and badge are
		// never the hit target themselves.
		return ( x < 0.0f || x >= getWidth() || y < 0.0f || y >= getHeight() ) ? null : content;
	}

	@Override
	public void reset() {
		shakeAmplitude = 1;
		int level = TaskScheduler.level;
		if ( level <= MatchGame.getLevelInfo().getTotalLevels() ) {
			label.setText( MatchGame.getDisplayText( "play_btn_text" ) + " " + level );
		}
		else {
			label.setText( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
		}
		label.pack();
		label.setPosition( button.getWidth() / 2, button.getHeight() / 2, 1 );
		coinsBadge.reset();
	}

	@Override
	public void onShow() {
		// The pulse restarts from 0. The amplitude is set to 0.3 after reset because reset sets it
		// back to 1.
		animTime = 0.0f;
		reset();
		shakeAmplitude = 0.3f;
		// Both the particle group and the particle template come from libGDX pools and are reset
		// before their fields are set.
		ParticleGroup particleGroup = Pools.get( ParticleGroup.class, 100 ).obtain();
		particleGroup.reset();
		particleGroup.relative = true;
		Particle t = Pools.get( Particle.class, 100 ).obtain();
		t.reset();
		t.velocityX = 180;
		t.velocityY = 180;
		t.region = MatchThreeGame.findRegion( "particles", "small_blur_ball" );
		t.scale = 0.3f;
		t.gravity = 0;
		t.drag = 0.05f;
		t.scaleDecay = 0.01f;
		t.fadeStart = 0.1f;
		ParticleSpawner.spawnFromTemplate( particleGroup, new ParticleSpawner.Rect2( getWidth() / 2, getHeight() / 2, 0, 0, 1f ), 10, 8, t );
		addActor( particleGroup );
		animateBadgeIn();
	}

	@Override
	public void onUpdate() {
		// The label follows the session's cumulative level here, while reset and the constructor
		// read TaskScheduler.level.
		int i = MatchGame.getSession().getCumulativeLevel();
		if ( i <= MatchGame.getLevelInfo().getTotalLevels() ) {
			label.setText( MatchGame.getDisplayText( "play_btn_text" ) + " " + i );
		}
		else {
			label.setText( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
			StringUtils.disable( content );
		}
		label.pack();
		button.setSize( label.getWidth() + 80f, 0 );
		label.pack();
		label.setPosition( button.getWidth() / 2.f, button.getHeight() / 2.f, 1 );
		// The centre is captured before resizing and restored afterwards, so a longer label grows
		// the button evenly around the same point.
		float x = getX( 1 );
		float y = getY( 1 );
		content.setSize( button.getWidth(), button.getHeight() );
		content.setOrigin( 1 );
		setSize( content.getWidth(), content.getHeight() );
		setPosition( x, y, 1 );
		coinsBadge.reset();
		coinsBadge.setPosition( content.getWidth() - rightInset, baseY );
		coinsBadge.setRotation( tiltAngle );
		// Clearing actions cuts any running bounce, so animating is cleared by hand; otherwise
		// animateBadgeIn would stay blocked.
		coinsBadge.clearActions();
		animating = false;
	}

	@Override
	public void onHide() {
		shakeAmplitude = 1.0f;
		animTime = 0.0f;
		// When crownLimit exceeds the badge's lastLevel, the badge lifts 50 px and straightens,
		// shrinks to half size, runs ResetRunnable, springs back to full size, then repeats the
		// three-step bounce. This path does not set animating.
		if ( TaskScheduler.crownLimit > coinsBadge.lastLevel ) {
			coinsBadge.addAction( Actions.sequence(
					Actions.parallel(
							Actions.moveBy( 0.0f, 50f, 0.15f, Interpolation.pow4Out ), Actions.rotateTo( 0.0f, 0.15f, Interpolation.pow4Out ) ),
					Actions.scaleTo( 0.5f, 0.5f, 0.075f ),
					Actions.run( new ResetRunnable( this ) ),
					Actions.scaleTo( 1.0f, 1.0f, 0.15f, new Interpolation.ElasticOut( 3, 10, 7, 1.5f ) ),
					Actions.parallel(
							Actions.moveTo( content.getWidth() - rightInset, baseY + 10f, 0.15f, Interpolation.pow4In ),
							Actions.rotateTo( -tiltAngle, 0.15f, Interpolation.pow4In ) ),
					Actions.parallel(
							Actions.sequence(
									Actions.moveTo( content.getWidth() - rightInset, baseY + 15f, 0.0375f, Interpolation.pow4Out ),
									Actions.moveTo( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.pow4In ) ),
							Actions.rotateTo( tiltAngle * 1.5f, 0.075f, Interpolation.pow4Out ) ),
					Actions.parallel(
							Actions.sequence(
									Actions.moveTo( content.getWidth() - rightInset, baseY + 8f, 0.0375f, Interpolation.pow4Out ),
									Actions.moveTo( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.pow4In ) ),
							Actions.rotateTo( tiltAngle, 0.075f, Interpolation.pow4Out ) ) ) );
		}
		else {
			animateBadgeIn();
		}
		ParticleGroup particleGroup = Pools.get( ParticleGroup.class, 100 ).obtain();
		particleGroup.relative = true;
		// Since 64 + (w − 64) = w, the first two values reduce to w·0.035 and 64·0.035 = 2.24. For
		// example, content width 300 gives 10.5 and 2.24, with 219.48 and 29.76 for the last two.
		ParticleSpawner.spawnRing( particleGroup, new ParticleSpawner.Rect2( ( 64f + ( content.getWidth() - 64f ) ) * 0.06999999f / 2f, ( 64f + 0.0f ) * 0.06999999f / 2f, 0, ( content.getWidth() - 64f ) * 0.93f, 32 * 0.93f ), 250, 4 );
		// The ring's group is handed over after a 0.075 s delay rather than added at once.
		addAction( Actions.delay( 0.075f, Actions.run( new AddActorRunnable( this, particleGroup ) ) ) );
	}
}
