/*
 * Renders pooled particle effects keyed by ParticleEmitter, keeping one EffectEntry for each key
 * in entries. render fetches or creates that entry, marks it used, positions and scales its effect
 * from the emitter context and config, and steps the emitters selected by state.c_4 in
 * whole-millisecond ticks. It then draws each alive part, either through the ParticleMesh into a
 * PolygonBatch or straight to the batch. removeFinished, run between frames, frees entries of the
 * current effect that render did not mark and clears the mark on the rest. Static counters add up
 * time spent in render and H totals.
 */
package app.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import app.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PolygonBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ShortArray;
import app.emitters.EmitterConfig;

public class ParticleSystem {
	public static long elapsedMillis;
	public static long particleCount;
	public static ParticleSystem instance;
	public static Vector2 tmpMatrix = new Vector2();
	
	public final short[] indices = {0,1,2,2,3,0};
	public final float[] positions = new float[8];
	public final float[] texCoords = new float[8];
	public float depth = 0;
	public Color transform = new Color();
	public ParticleMesh renderer;
	public ParticleEffect effect;
	
	public ArrayMap<ParticleEmitter, EffectEntry> entries = new ArrayMap<ParticleEmitter, EffectEntry>(false, 16, ParticleEmitter.class, EffectEntry.class);
	
	
	/**
	 * Creates one shared instance on first call and returns it afterwards.
	 */
	public static ParticleSystem getInstance() {
		if (instance == null) {
			instance = new ParticleSystem();
		}
		return instance;
	}
	
	public void render(Batch batch, ParticleEmitter emitter, EmitterConfig config, Color transform) {
		long FRAME_l = System.currentTimeMillis();

		ParticleEffectPool.PooledEffect state = null;
		EffectEntry entry = null;
		
		if (!entries.b(emitter)) {
			// Entries come from the libGDX EffectEntry pool holding at most 100 free objects;
			// effect records the system's current effect so removeFinished only sweeps entries
			// belonging to it.
			entry = (EffectEntry) Pools.get(EffectEntry.class, 100).obtain();
			String particlePath = config.name;
			entry.state = (ParticleEffectPool.PooledEffect) config.effectPool.obtain();
			entry.refCount = config.refCount;
			entry.effect = effect;
			entries.m(emitter, entry);
		}
		else {
			entry = entries.j(emitter, null);
		}
		entry.used = true;
		state = entry.state;
		
		// update and draw
		if (!state.isComplete()) {
			// calculate position
			config.apply(emitter.context, tmpMatrix);
			config.update(emitter.context);
			// setup particle group
			state.setPosition(tmpMatrix.x, tmpMatrix.y);
			// Each axis scale is the reciprocal of a stored state value times the context scale
			// and config.scale.
			float xScale = 1f / state.isComplete * emitter.context.scaleX * config.scale;
			float yScale = 1f / state.e * emitter.context.scaleY * config.scale;
			float percent = 1f / state.f * config.scale;
			state.scaleEffect(xScale, yScale, percent);

			
			// start updating particles
			int delta = 1;
			// Frame time is clamped to 0.032 s, so a 100 ms hitch advances particles only 32 ms.
			float dt = Math.min(Gdx.graphics.getDeltaTime(), 0.032f) * delta;
			
			// update particles
			int n = state.emitters.size;
			for (int i = 0; i < n; i++) {
				if (state.c_4.b(i)) {
					ParticleEmitter particle = (ParticleEmitter) state.emitters.get(i);
					
					// w carries milliseconds; only whole ones become ticks and the fraction is
					// kept, e.g. w 0.4 plus 16.7 gives 17 ticks and leaves 0.1.
					particle.w += dt * 1000f;
					if (particle.w < 1) continue;
			
					int ticks = (int) particle.w;
					particle.w = particle.w - ticks;

					boolean done = false;
					float deltaMillis = ticks;
					// Until a0 reaches Z, ticks only add to a0 and nothing is emitted, though
					// parts are still updated below.
					if (particle.a0 >= particle.Z) {
						if (particle.J) {
							particle.J = false;
							particle.b();
						}

						// Y counts ticks toward X; once reached, l() runs only if c0 is set and L
						// is not, otherwise this step emits nothing.
						done = particle.Y >= particle.X;
						if (!done) {
							particle.Y += deltaMillis;
						}
						else {
							done = !particle.c0 || particle.L;
							if (!done) {
								particle.l();
							}
						}
						if (!done) {
							particle.O += ticks;

							float rate = particle.M + particle.N
									* particle.e.g(particle.Y / particle.X);
							if (rate > 0) {
								// emitCount is milliseconds per emission: rate 50 gives 20, so O
								// of 65 yields 3 cycles, capped at C minus H, and leaves 5.
								float emitCount = 1000 / rate;
								if (particle.O >= emitCount) {
									int emitCycles = Math.min((int)(particle.O / emitCount), particle.C - particle.H);
									particle.O -= emitCycles * emitCount;
									particle.O %= emitCount;
									particle.c(emitCycles);
								}
							}

							if (particle.H < particle.B) {
								particle.c(particle.B - particle.H);
							}
						}
					}
					else {
						particle.a0 += deltaMillis;
					}
					
					// update parts
					boolean[] alive = particle.I;
					// index starts at H and drops once for each alive part whose o call returns
					// false, so H ends reduced by the parts that died this step.
					int index = particle.H;
					t.c_2[] parts = particle.z;
					int j = 0, partsCount = alive.length;
					while (j < partsCount) {
						if (alive[j] && !particle.o(parts[j], dt, ticks)) {
							alive[j] = false;
							index--;
						}
						j++;
					}
					particle.H = index;
				}
			}
			
			// track particle count
			for (int k=0; k<state.emitters.size; k++) {
				ParticleEmitter particle = (ParticleEmitter) state.emitters.get(k);
				if (particle != null) particleCount += particle.H;
			}
			
			// start drawing particles
			if (--entry.refCount == 0) {
				state.a();
			}
	
			Array particles = state.emitters;
			for (int j=0, m=particles.size; j<m; j++) {
				if (state.c_4.b(j)) {
					ParticleEmitter particle = (ParticleEmitter) particles.get(j);
					t.c_2[] parts = particle.z;
					boolean[] alive = particle.I;
					int partsCount = alive.length;
					int ii=0; 
					while (ii < partsCount) {
						t.c_2 part = parts[ii];
						if (alive[ii]) {
							// The field this.transform and the parameter transform differ: the
							// parameter is folded into the part color through d, and the field is
							// handed back to t after drawing.
							this.transform.g(part.j());
							Color color = part.j();
							color.d(transform);
							part.t(color);
							if (renderer != null && renderer.isActive() &&
								batch instanceof PolygonBatch) {
								// positions lists the corners (d,e), (b,e), (b,c_4), (d,c_4);
								// texCoords reads the first two floats of each 5-float vertex in
								// n(), shifted so pair 0 takes the last vertex.
								this.positions[2] = part.b;
								this.positions[3] = part.e;
								this.positions[4] = part.b;
								this.positions[5] = part.c_4;
								this.positions[6] = part.d;
								this.positions[7] = part.c_4;
								this.positions[0] = part.d;
								this.positions[1] = part.e;
								float[] spriteVertices = part.n();
								this.texCoords[2] = spriteVertices[0];
								this.texCoords[3] = spriteVertices[1];
								this.texCoords[4] = spriteVertices[5];
								this.texCoords[5] = spriteVertices[6];
								this.texCoords[6] = spriteVertices[10];
								this.texCoords[7] = spriteVertices[11];
								this.texCoords[0] = spriteVertices[15];
								this.texCoords[1] = spriteVertices[16];
								this.depth = spriteVertices[2];
								renderer.add(
										texCoords, indices, indices.length, 
										positions, depth, 0, false);
								// The mesh vertex and triangle arrays filled by add are passed
								// whole to the PolygonBatch call.
								FloatArray aslice = renderer.vertices;
								ShortArray bslice = renderer.triangles;
								((PolygonBatch)batch).H(part.a,
										aslice.items, 0, aslice.size,
										bslice.items, 0, bslice.size);
							}
							else {	
								// Without an active mesh or a PolygonBatch, the part's 20 floats
								// from n() go to batch.p directly.
								batch.p(part.a, part.n(), 0, 20);
							}
							part.t(this.transform);
						}
						ii++;
					}
				}
			}
			
			// Freeing the entry also frees its pooled effect through reset.
			if (state.isComplete()) {
				entries.o(emitter);
				Pools.free(entry);
			}
		}
		
		elapsedMillis += System.currentTimeMillis()-FRAME_l;
	}
	
	public void removeFinished() {
		// index counts down from entries.d minus one to zero.
		int index = entries.d;
		
		while (--index >= 0) {
			if (index >= entries.d) {
				throw new IndexOutOfBoundsException(String.valueOf(index));
			}
			EffectEntry entry = (EffectEntry) entries.c_4[index];
			// remove unused
			if (effect == entry.effect && !entry.used) {
				Pools.free(entry);
				entries.n(index);
			}
			else {
				entry.used = false;
			}
		}
	}
	
	/**
	 * Per-emitter record that is reused from a pool; reset passes state to Pools.free and clears
	 * the other fields so an obtained entry starts empty.
	 */
	public static class EffectEntry implements Pool.Poolable {
		public ParticleEffectPool.PooledEffect state;
		public ParticleEffect effect;
		public boolean used;
		public int refCount;
		@Override
		public void reset() {
			Pools.free(state);
			effect = null;
			used = false;
			refCount = 0;
		}
	}
}
