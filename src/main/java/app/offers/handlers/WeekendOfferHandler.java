/*
 * Offers a weekend deal on Saturday and Sunday to players past a configured level. Availability
 * depends on nextWeekendTime, the moment the current weekend's offer ends, which isAvailable2
 * recomputes whenever that moment has passed. A seen flag in preferences stops the popup after a
 * dismissal, and each day reset clears it. The button, isAvailable and shouldShow all go through
 * isAvailable2, while isEligibleAt always returns false.
 */
package app.offers.handlers;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.events.DailyEventsManager;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.chest2.WeekendOfferButton;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.WeekendOfferPopup;
import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeekendOfferHandler extends AdProvider implements DailyEventsManager.DayResetListener, DismissablePopup.DismissListener
{
    private static final String WeekendOfferHandler_USER_SAW_OFFER = "WeekendOfferHandler_USER_SAW_OFFER";

    public static WeekendOfferHandler instance;
    /**
     * Epoch milliseconds at which the offer ends. It starts at 0, so the offer is closed until
     * isAvailable2 sets a future time.
     */
    public long nextWeekendTime;

    public WeekendOfferHandler()
    {
    }

    @Override
    public int getPriority()
    {
        return 1070;
    }

    public static WeekendOfferHandler getInstance()
    {
        if (instance == null)
        {
            instance = new WeekendOfferHandler();
        }
        return instance;
    }

    @Override
    public void onDayReset() {
        resetState();
    }

    @Override
    public void onDismissed() {
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(WeekendOfferHandler_USER_SAW_OFFER, true);
        prefs.flush();
    }

    @Override
    public BaseTask createSlot(boolean autoTrigger, int idx) {
        return null;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor owner) {

        if(isAvailable2()) {
            return new WeekendOfferButton(owner);
        } else {
            return null;
        }
    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup delegate = new WeekendOfferPopup();
        delegate.onHide = this;
        return delegate;
    }

    @Override
    public boolean isEligibleAt(boolean autoTrigger, int idx) {
        return false;
    }

    @Override
    public boolean canPreload(boolean free, int idx) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable2();
    }

    @Override
    public boolean shouldShow(boolean autoTrigger, int idx) {
        // After a dismissal the popup is not requested again until the next day reset clears the
        // flag; a Saturday dismissal can be shown again on Sunday.
        return isAvailable2() && !MatchGame.getPrefs().getBoolean(WeekendOfferHandler_USER_SAW_OFFER, false);
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void resetState() {
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(WeekendOfferHandler_USER_SAW_OFFER, false);
        prefs.flush();
    }

    public long getTimeRemaining()
    {
        // Clamped at 0 once the end time has passed.
        long remaining = nextWeekendTime - System.currentTimeMillis();
        return remaining <= 0 ? 0 : remaining;
    }

    public boolean isAvailable2()
    {
        // result is never set to false, so only nextWeekendTime decides the return value.
        boolean result = true;
        try
        {
            // Recomputes only after the stored end time has passed and the level exceeds the
            // minimum; otherwise the stored time stands.
            if (nextWeekendTime < System.currentTimeMillis()
                && MatchGame.getSession().getCumulativeLevel() > GameFlowConfig.weekendOfferMinShow)
            {
                // on a weekend the offer lasts until Monday 00:00
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                // Formatting today as a date string and parsing it back drops the time of day,
                // leaving local midnight of the current day.
                calendar.setTime(format.parse(format.format(calendar.getTime())));
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                {
                    if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                    {
                        // Saturday midnight plus 2 days and Sunday midnight plus 1 day both give
                        // Monday 00:00 local time.
                        calendar.add(Calendar.DAY_OF_MONTH, 2);
                    }
                    else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // On weekdays this line is not reached, so the end time stays in the past and
                    // the offer stays closed.
                    nextWeekendTime = calendar.getTime().getTime();
                }
            }
        }
        catch (Exception e)
        {
        }
        // Available only while the end time is still ahead. Any exception from the date parsing is
        // caught and falls through to this same check.
        return nextWeekendTime - System.currentTimeMillis() <= 0 ? false : result;
    }
}
