/*
 * Shared stateless task that plays sound 40. TurnEndHandler schedules it after a successful
 * shuffle.
 */
package game.board.effects;

import app.sound.playback.SoundBank;

public final class PlaySoundTask implements Runnable {
   public static final PlaySoundTask INSTANCE = new PlaySoundTask();

   public final void run() {
      SoundBank.playSound(40);
   }
}
