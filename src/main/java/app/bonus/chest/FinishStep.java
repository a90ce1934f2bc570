package app.bonus.chest;

import app.dailybonus.ui.BonusCard;

/**
 * Finishes a tutorial step. It applies each card's bonus, runs the step's apply, then returns to
 * MainScreen.
 */
public final class FinishStep implements Runnable
{
    public final BonusChestScreen step;


    public FinishStep(BonusChestScreen step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        final BonusChestScreen step = this.step;
        // The claimed flag makes repeated runs do nothing, so bonuses are applied at most once per
        // step.
        if (step.claimed)
            return;

        step.claimed = true;
        for (BonusCard card : step.cards)
            card.applyBonus( false, 1 );

        step.grantReward();
        MainScreen.showSelf();
    }
}
