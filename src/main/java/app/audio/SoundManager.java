/*
 * Plays short sounds by id on one background thread, falling back to SoundBank for ids missing
 * from the sounds map. A play needs both GameConstants.soundEnabled and the session's sound
 * setting. Each id has a counter in playCooldowns: a play raises it to 1, which blocks that id,
 * and update() lowers every positive counter once per step of more than 0.08 seconds. update()
 * runs the same step on SoundBank's counters.
 */
package app.audio;

import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundManager
{

	public static IntMap<Sound> sounds;
	public static final IntMap<String> soundNames = new IntMap<>(150, 0.8F);

	/**
	 * A single thread runs plays in submission order, off the caller's thread.
	 */
	public static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Indexed directly by sound id, so ids must be below 150.
	 */
	public static final int[] playCooldowns = new int[150];

	public static float elapsed = 0.0F;


	public static synchronized void play(final int id)
	{
		if (sounds.containsKey(id))
		{
			if (GameConstants.soundEnabled && MatchThreeGame.instance.getSession().isSoundEnabled())
			{
				int[] cooldowns = playCooldowns;
				// A counter of 1 or more means this id already played in the current step, so the
				// call is dropped.
				if (cooldowns[id] < 1)
				{
					Sound sound = sounds.get(id);
					if (sound != null)
					{
						cooldowns[id]++;
						executor.execute(() -> sound.play());
					}
				}
			}
		}
		else
		{
			SoundBank.playSound(id);
		}
	}

	public static void playWithVolume(final int id, final float volume)
	{
		if (sounds.containsKey(id))
		{
			if (GameConstants.soundEnabled && MatchThreeGame.instance.getSession().isSoundEnabled())
			{
				int[] cooldowns = playCooldowns;
				if (cooldowns[id] < 1)
				{
					Sound sound = sounds.get(id);
					if (sound != null)
					{
						cooldowns[id]++;
						executor.execute(new VolumePlayTask(sound, volume));
					}
				}
			}
		}
		else
		{
			SoundBank.playSoundWithVolume(id, volume);
		}
	}

	public static void update(float delta)
	{
		elapsed += delta;

		// Decrement play cooldowns if enough time has passed
		if (elapsed > 0.08f)
		{
			// Elapsed is reset to zero rather than reduced by 0.08, so leftover time is lost: with
			// delta 0.05 the total goes 0.05, then 0.10, and counters drop every second frame.
			elapsed = 0.0F;

			for (int i = 0; i < playCooldowns.length; i++)
			{
				if (playCooldowns[i] > 0)
				{
					playCooldowns[i]--;
				}
			}
		}

		// Same for the sound bank's cooldowns
		SoundBank.elapsed += delta;
		if (SoundBank.elapsed > 0.08f)
		{
			SoundBank.elapsed = 0.0F;

			for (int i = 0; i < SoundBank.playCounts.length; i++)
			{
				if (SoundBank.playCounts[i] > 0)
				{
					SoundBank.playCounts[i]--;
				}
			}
		}
	}

}
