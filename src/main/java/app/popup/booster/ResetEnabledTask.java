/*
 * Sets its popup's dismissed flag back to false when run, and holds no other state.
 */
package app.popup.booster;

class ResetEnabledTask
implements Runnable
{

   private final AbstractPopup target;

   public ResetEnabledTask(AbstractPopup target)
   {
      this.target = target;
   }

   @Override
   public final void run()
   {
      target.dismissed = false;
   }
}
