package app.ui.chest2;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.effects.particle.Particle;
import app.game.MatchThreeGame;
import app.game.meta.TaskScheduler;
import app.ui.bar.ScaledButton;
import app.ui.listeners.VibrateListener;
import app.ui.scene.utils.StringUtils;
import c.b.a.s.Color;
import app.atlas.Batch;
import c.b.a.u.Interpolation;
import c.b.a.u.MathUtils;
import app.ui.effects.Actor;
import app.ui.effects.Group;
import c.b.a.w.a.s.Label;
import c.b.a.x.Pools;

/**
 * Play button with a level label, a tilted CrownBadge near the top right, and a squash effect
 * driven by animTime.
 */
public class PlayButton extends ChestStateView {
	public Label label;
	public ScaledButton button;
	public Group content;
	public CrownBadge coinsBadge;
	public boolean animating;
	public float animTime = 0.3f, shakeOffset, shakeAmplitude = 1.0f;
	public static final Color color = ChestConstants.colorCream;
	public static float rightInset = 64f;
	public static float baseY = 55.0f;
	public static float tiltAngle = -15f;

	public PlayButton() {
		setTransform( false );
		// The constructor reads TaskScheduler.level, while onUpdate takes the session's current
		// level.
		int level = TaskScheduler.level;
		content = new Group();
		c.b.a.s.q.g_2 r = MatchThreeGame.findAtlasData( "meta_atlas" ).a( "play_btn" );
		label = MatchGame.createTextLabel( MatchGame.getDisplayText( "play_btn_lbl" ) + " " + level, MatchGame.getText( "play_btn_lbl" ), color, "main" );
		// Button width is the label width plus 80, i.e. 40 on each side; a 120-wide label gives a
		// 200-wide button.
		button = new ScaledButton( r, label.getWidth() + 80.0f, 0.0f );
		label.setPosition( button.getWidth() / 2, button.getHeight() / 2, 1 );
		content.addActor( button );
		content.addActor( label );
		addActor( content );
		content.setSize( button.getWidth(), button.getHeight() );
		// Origin is centred, so the squash in act scales around the middle.
		content.setOrigin( 1 );
		setSize( content.getWidth(), content.getHeight() );
		coinsBadge = new CrownBadge();
		coinsBadge.setPosition( content.getWidth() - rightInset, baseY );
		coinsBadge.setRotation( tiltAngle );
		addActor( coinsBadge );
		// Past the last level the click action is replaced by a VibrateListener, so tapping starts
		// no level.
		if ( level > MatchGame.getLevelInfo().getTotalLevels() ) {
			label.D( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
			label.y();
			clearListeners();
			addListener( new VibrateListener( 18 ) );
			reset();
		}
		else {
			StringUtils.setClickAction( this, new AdvanceAction( this ) );
		}
		content.setScale( 1.0f );
	}

	/**
	 * While animating is set, further calls do nothing; onUpdate clears it along with the badge's
	 * actions.
	 */
	public final void animateBadgeIn() {
		if ( !animating ) {
			animating = true;
			coinsBadge.addAction(
					c.b.a.f_2.k2( c.b.a.f_2.R1(
							c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 10f, 0.15f, Interpolation.s ),
							c.b.a.f_2.d2( -tiltAngle, 0.15f, Interpolation.s ) ),
							c.b.a.f_2.R1(
									c.b.a.f_2.i2(
											c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 15f, 0.0375f, Interpolation.t ),
											c.b.a.f_2.O1( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.s ) ),
									c.b.a.f_2.d2( tiltAngle * 1.5f, 0.075f, Interpolation.t ) ),
							c.b.a.f_2.R1(
									c.b.a.f_2.i2(
											c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 8f, 0.0375f, Interpolation.t ),
											c.b.a.f_2.O1( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.s ) ),
									c.b.a.f_2.d2( tiltAngle, 0.075f, Interpolation.t ) ),
							c.b.a.f_2.e2( new ResetFlagAction( this ) ) ) );
		}
	}

	@Override
	public void act( float delta ) {
		super.act( delta );
		// Squash follows a half sine over 0.3 s; at amplitude 1 the peak at 0.15 s gives offset
		// 0.4, so scaleY 0.6 and scaleX 1.2.
		if ( animTime < 0.3f ) {
			shakeOffset = (float) ( Math.sin( ( animTime / 0.3f ) * Math.PI ) * shakeAmplitude ) * 0.4f;
			content.setScaleY( 1.0f - shakeOffset );
			content.setScaleX( 1.0f + ( shakeOffset / 2.0f ) );
		}
		else if ( animTime > 0.3f && animTime < 1000.3f ) {
			animTime = 1000.3f;
			shakeOffset = 0.0f;
			content.setScaleY( 1.0f );
			content.setScaleX( 1.0f );
		}
		animTime += delta;
	}

	@Override
	public void draw( Batch batch, float parentAlpha ) {
		// Transform is turned on only while this actor's own scale differs from 1.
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
		// Any hit inside the bounds returns content, so listeners on content get the touch; the
		// right and top edges are excluded.
		return ( x < 0.0f || x >= getWidth() || y < 0.0f || y >= getHeight() ) ? null : content;
	}

	/**
	 * Restores amplitude, label text and label centring; the button width is not recomputed here.
	 */
	@Override
	public void reset() {
		shakeAmplitude = 1;
		int level = TaskScheduler.level;
		if ( level <= MatchGame.getLevelInfo().getTotalLevels() ) {
			label.D( MatchGame.getDisplayText( "play_btn_text" ) + " " + level );
		}
		else {
			label.D( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
		}
		label.y();
		label.setPosition( button.getWidth() / 2, button.getHeight() / 2, 1 );
		coinsBadge.reset();
	}

	@Override
	public void onShow() {
		animTime = 0.0f;
		reset();
		// Set after reset, which puts it back to 1; 0.3 gives a gentler squash with a peak offset
		// of 0.12.
		shakeAmplitude = 0.3f;
		// Pooled instances can carry earlier state, so each one is reset after obtain.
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
		int i = MatchGame.getSession().getCurrentLevel();
		if ( i <= MatchGame.getLevelInfo().getTotalLevels() ) {
			label.D( MatchGame.getDisplayText( "play_btn_text" ) + " " + i );
		}
		else {
			label.D( MatchGame.getDisplayText( "play_btn_coming_soon" ) );
			StringUtils.disable( content );
		}
		label.y();
		button.setSize( label.getWidth() + 80f, 0 );
		label.D( MatchGame.formatText( "play_btn_text", TaskScheduler.level ) );
		label.D( MatchGame.getDisplayText( "play_btn_text" ) + " " + i );
		label.y();
		label.setPosition( button.getWidth() / 2.f, button.getHeight() / 2.f, 1 );
		// The centre is saved before resizing and restored afterwards, so the button grows or
		// shrinks around its centre.
		float x = getX( 1 );
		float y = getY( 1 );
		content.setSize( button.getWidth(), button.getHeight() );
		content.setOrigin( 1 );
		setSize( content.getWidth(), content.getHeight() );
		setPosition( x, y, 1 );
		coinsBadge.reset();
		coinsBadge.setPosition( content.getWidth() - rightInset, baseY );
		coinsBadge.setRotation( tiltAngle );
		coinsBadge.clearActions();
		// Badge actions were just cleared, so animating is reset here to let animateBadgeIn run
		// again.
		animating = false;
	}

	@Override
	public void onHide() {
		shakeAmplitude = 1.0f;
		animTime = 0.0f;
		// When crownLimit exceeds the badge's lastLevel, the badge runs the long sequence with
		// ResetRunnable before the bounce; otherwise it only bounces.
		if ( TaskScheduler.crownLimit > coinsBadge.lastLevel ) {
			coinsBadge.addAction( c.b.a.f_2.m2(
					c.b.a.f_2.R1(
							c.b.a.f_2.M1( 0.0f, 50f, 0.15f, Interpolation.t ), c.b.a.f_2.d2( 0.0f, 0.15f, Interpolation.t ) ),
					c.b.a.f_2.g2( 0.5f, 0.5f, 0.075f ),
					c.b.a.f_2.e2( new ResetRunnable( this ) ),
					c.b.a.f_2.h2( 1.0f, 1.0f, 0.15f, new Interpolation.o( 3, 10, 7, 1.5f ) ),
					c.b.a.f_2.R1(
							c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 10f, 0.15f, Interpolation.s ),
							c.b.a.f_2.d2( -tiltAngle, 0.15f, Interpolation.s ) ),
					c.b.a.f_2.R1(
							c.b.a.f_2.i2(
									c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 15f, 0.0375f, Interpolation.t ),
									c.b.a.f_2.O1( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.s ) ),
							c.b.a.f_2.d2( tiltAngle * 1.5f, 0.075f, Interpolation.t ) ),
					c.b.a.f_2.R1(
							c.b.a.f_2.i2(
									c.b.a.f_2.O1( content.getWidth() - rightInset, baseY + 8f, 0.0375f, Interpolation.t ),
									c.b.a.f_2.O1( content.getWidth() - rightInset, baseY, 0.0375f, Interpolation.s ) ),
							c.b.a.f_2.d2( tiltAngle, 0.075f, Interpolation.t ) ) ) );
		}
		else {
			animateBadgeIn();
		}
		ParticleGroup particleGroup = Pools.get( ParticleGroup.class, 100 ).obtain();
		particleGroup.relative = true;
		ParticleSpawner.spawnRing( particleGroup, new ParticleSpawner.Rect2( ( 64f + ( content.getWidth() - 64f ) ) * 0.06999999f / 2f, ( 64f + 0.0f ) * 0.06999999f / 2f, 0, ( content.getWidth() - 64f ) * 0.93f, 32 * 0.93f ), 250, 4 );
		addAction( c.b.a.f_2.W0( 0.075f, c.b.a.f_2.e2( new AddActorRunnable( this, particleGroup ) ) ) );
	}
}
