/*
 * Stateless singleton callback whose invoke plays sound 100 through SoundManager; the private
 * constructor keeps INSTANCE the only copy.
 */
package app.popup.booster;

import app.audio.SoundManager;
import app.network2.Callback0;

public final class HapticPulseTask 
implements Callback0
{
   static final HapticPulseTask INSTANCE = new HapticPulseTask();


   private HapticPulseTask()
   {
   }

   @Override
   public final void invoke()
   {
      SoundManager.play(100);
   }
}
