package app.bonus.chest;

import app.dailybonus.ui.BonusCard;

/**
 * Finishes a tutorial step. It applies each card's bonus, runs the step's apply, then returns to
 * MainScreen.
 */
public final class FinishStep implements Runnable
{
    public final TutorialStep step;


    public FinishStep(TutorialStep step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        final TutorialStep step = this.step;
        // The started flag makes repeated runs do nothing, so bonuses are applied at most once per
        // step.
        if (step.started)
            return;

        step.started = true;
        for (BonusCard card : step.cards)
            card.applyBonus( false, 1 );

        step.apply();
        MainScreen.showSelf();
    }
}
