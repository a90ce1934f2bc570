package app.ui.chest2;

/**
 * Rebuilds the race bar's draw order after every racer has been refreshed.
 */
public final class PopupRefreshTask implements Runnable
{
    
    /**
     * Internal reference to the RaceBar instance.
     * Provides access to racer UI items and label layers.
     */
    public final RaceBar target;
    
    /**
     * Updates the RaceBar rendering layers:
     * - Refreshes every racer.
     * - Removes both label layers, re-adds the racer actors and then the second label layer.
     */
    @Override
    public final void run()
    {
        // Racers move their labels to layer 2 before the layers are reordered.
        for (int i = 0; i < target.racers.length; i++)  target.racers[i].setLayerStyle(2);
        
        target.labelsLayer2.remove();
        
        target.labelsLayer1.remove();
        // Label layer 1 is removed and not re-added here. Racer actors go back in before label
        // layer 2, so layer 2 ends up after them in draw order.
        target.addRacerActors();
        target.addActor(target.labelsLayer2);
    }
    
    /**
     * Constructs the helper and binds it to a target RaceBar.
     *
     * @param target The RaceBar instance to modify.
     */
    public PopupRefreshTask(RaceBar target)
    {
        this.target = target;
    }
    
}
