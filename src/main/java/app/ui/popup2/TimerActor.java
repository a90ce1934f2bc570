/*
 * Updates the piggy bank popup's countdown label once per second of accumulated frame time. When
 * the countdown has run out, it restarts the offer session and rebuilds the popup content instead.
 */
package app.ui.popup2;

import app.chest.save.MatchGame;
import app.chest.save.PiggyBankOffer;
import app.ui.bar.ScaledButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

public class TimerActor extends Group
{
	public final ScaledButton bar;
	public final PiggyBankPopup popup;
	/**
	 * Starts above 1 so the first act updates the label at once.
	 */
	public float accumulated = 1.1f;

	public TimerActor(PiggyBankPopup popup1, ScaledButton bar)
	{
		popup = popup1;
		this.bar = bar;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		accumulated += delta;
		if (accumulated >= 1)
		{
			// Subtracting 1 instead of zeroing keeps the leftover fraction for the next second.
			accumulated -= 1f;
			long timer = popup.countdown.remainingMillis(MatchGame.instance.getFrameTimer(500L));
			String dimension;
			if(timer < 0)
			{
				PiggyBankOffer.getInstance().onSessionStart();
				popup.buildContent(popup.content);
			}
			else
			{
				// Only the largest whole unit is shown, truncated; with a dayMillis of 86,400,000,
				// a remaining 90,000,000 gives " 1d".
				if (timer>= popup.dayMillis)
					dimension = String.format(Locale.US, " %dd", (timer / popup.dayMillis));
				else if(timer>= popup.hourMillis)
					dimension = String.format(Locale.US, " %dh", (timer / popup.hourMillis));
				else if(timer >= popup.minuteMillis)
					dimension = String.format(Locale.US, " %dm", (timer / popup.minuteMillis));
				else
					dimension = String.format(Locale.US, " %ds", (timer / popup.secondMillis));

				popup.timerLabel.setText(MatchGame.getDisplayText("piggy_popup_timer_text")+dimension);
			}
			// Re-centred on every tick because the width of the text changes.
			popup.timerLabel.setX(bar.getWidth()/2f, Align.center);
		}
	}
}
