package app.board2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import app.board.effect.Particle;
import app.effects.particles.ParticleTypes;
import app.game.board.effect.Gem;

/**
 * Spawns the particles for the gem.
 */
public final class ParticleSpawnTask implements Runnable {

	/**
	 * The gem.
	 */
	public final Gem gem;

	/**
	 * <p>When an object implementing interface <code>Runnable</code> is used
	 * to create a thread, starting the thread causes the object's
	 * <code>run</code> method to be called in that separately executing
	 * thread.
	 * <p>
	 * The general contract of the method <code>run</code> is that it may
	 * take any action whatsoever.
	 */
	@Override
	public final void run() {
		Gem data=gem;
		int color=data.color;
		// Regions are picked by the gem's color; with a null entry no particles spawn, but the
		// loop still runs.
		Array array=ParticleTypes.regions[color];
		int count=8;
		// Runs eight times, for count 7 down to 0.
		while(--count>=0) {
			float vx=MathUtils.random(-220,220);
			float vy=MathUtils.random(-80,450);
			float spin=MathUtils.random(-900,900);
			if(array!=null) {
				TextureRegion region=(TextureRegion) array.random();
				// Each particle starts up to 12 units from the gem's center, with its own random
				// velocity and spin.
				Particle.spawnGrowing(region,data.getCenterX()+MathUtils.random(-12f,12f),data.getCenterY()+MathUtils.random(-12f,12f),vx,vy,spin,1,0,-2.25f);
			}
		}
	}

	/**
	 * Constructs a new ParticleSpawnTask.
	 * @param gem the gem to spawn the particles for.
	 */
	public ParticleSpawnTask(Gem gem) {
		this.gem=gem;
	}

}
