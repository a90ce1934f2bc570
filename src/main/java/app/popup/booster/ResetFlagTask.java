/*
 * Sets its popup's shown flag back to false when run, and holds no other state.
 */
package app.popup.booster;

class ResetFlagTask
implements Runnable
{
   private final AbstractPopup target;
   
   public ResetFlagTask(AbstractPopup target)
   {
      this.target = target;
   }

   @Override
   public final void run()
   {
      target.shown = false;
   }
}
