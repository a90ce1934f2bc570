/*
 * Each run marks one item of the chest panel as done; when the count reaches zero it removes the
 * panel and runs onChestDone if one is set.
 */
package app.ui.chest2;

public final class PendingTaskRunner implements Runnable
{
	public final ChestRewardPanel owner;
	
	@Override
	public final void run()
	{
		if(--owner.itemCount == 0)
		{
			owner.remove();
			if(owner.onChestDone != null)
				owner.onChestDone.run();
		}
	}
	
	public PendingTaskRunner(ChestRewardPanel owner)
	{
		this.owner = owner;
	}
	
}
