/*
 * Holds the logic shared by the rotating offer managers. Subclasses supply the type numbers,
 * popups, preference keys, cooldown period and level threshold. The order of types is shuffled
 * once and kept as JSON in preferences together with a position. createDelegate hands out the next
 * type and reshuffles when the list runs out, while dismissing a popup starts a cooldown timer
 * that shouldShow waits on.
 */
package app.race.event;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.chest.save.MatchGame;
import app.board2.BoardShuffler;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.game2.FutureTimer;
import app.network2.JsonBuilder;
import app.popup.offer.OfferPopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

public abstract class TimedOfferEventManager
        extends AdProvider
    implements DismissablePopup.DismissListener
{
    public FutureTimer timer;

    public TimedOfferEventManager(){
        Preferences prefs = MatchGame.getPrefs();
        // These abstract getters run inside the superclass constructor, before any subclass field
        // is set, so their implementations must return constants.
        String TIMER_KEY = getTimerKey();
        String TYPES_KEY = getTypesKey();
        if(prefs.contains(TIMER_KEY)){
            timer = FutureTimer.parse(prefs.getString(TIMER_KEY));
        }
        if(!prefs.contains(TYPES_KEY)){
            saveTypes();
        }
        else{
            // The stored JSON is an object whose "types" array is walked child by child to restore
            // the saved shuffled order.
            JsonValue typesJsonArray = new JsonReader().parse(prefs.getString(TYPES_KEY));
            typesJsonArray = typesJsonArray.get("types");
            if(typesJsonArray != null){
                typesJsonArray = typesJsonArray.child();
            }
            types = new Integer[getTypes().length];
            int i = 0;
            while (typesJsonArray != null){
                types[i++] = typesJsonArray.asInt();
                typesJsonArray = typesJsonArray.next();
            }
        }

    }

    @Override
    public void onDismissed() {
        Preferences prefs = MatchGame.getPrefs();
        String TIMER_KEY = getTimerKey();
        timer = new FutureTimer(MatchGame.instance.getFrameTimer(500), getPeriod());
        prefs.putString(TIMER_KEY, timer.toString());
        prefs.flush();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    public Integer[] types;

    // Shuffles the offer types and restarts the rotation from the first one.
    public void saveTypes(){
        // BoardShuffler.shuffleArray is given the array from getTypes. Saving the result and
        // resetting the position to 0 makes the next createDelegate start at the front of the new
        // order.
        types = getTypes();
        BoardShuffler.shuffleArray(types, MathUtils.random);
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.writeArray("types", types);
        String jsonStr = jsonBuilder.finish();
        Preferences prefs = MatchGame.getPrefs();
        String TYPES_KEY = getTypesKey();
        prefs.putString(TYPES_KEY, jsonStr);
        String TYPES_INDEX_KEY = getTypesIndexKey();
        prefs.putInteger(TYPES_INDEX_KEY, 0);
        prefs.flush();
    }
    @Override
    public BaseTask createSlot(boolean interstitial, int level) {
        return null;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor parent) {
        return null;
    }

    @Override
    public DismissablePopup createDelegate()
    {
        Preferences prefs = MatchGame.getPrefs();
        String TYPES_INDEX_KEY = getTypesIndexKey();
        int i = prefs.getInteger(TYPES_INDEX_KEY, 0);
        // When the position passes the end, the list is reshuffled: for three types, a stored
        // position of 3 resets to 0, shows types[0] and stores 1.
        if(i >= types.length){
            saveTypes();
            i = 0;
        }
        prefs.putInteger(TYPES_INDEX_KEY, (i+1));
        prefs.flush();
        DismissablePopup dismissablePopup = createOffer(types[i]);
        // Setting onHide to this links the popup's dismissal to onDismissed, which starts the
        // cooldown.
        dismissablePopup.onHide = this;
        return dismissablePopup;
    }

    public abstract OfferPopup createOffer(int type);

    public abstract Integer[] getTypes();

    @Override
    public boolean canPreload(boolean interstitial, int level) { return false; }

    @Override
    public boolean shouldShow(boolean interstitial, int level) {
        // With getCycleLength returning 10, a player at cumulative level 9 never qualifies. At
        // level 10 the offer is shown when no timer exists yet or the last one is due.
        return MatchGame.getSession().getCumulativeLevel() >= getCycleLength() && ((timer == null || timer.isDue(MatchGame.instance.getFrameTimer(500))));
    }

    @Override
    public void resetState() {

    }

    @Override
    public boolean isEligibleAt(boolean interstitial, int level) {
        return true;
    }

    @Override
    public void onSessionStart() {

    }

    public abstract String getTypesIndexKey();
    public abstract String getTypesKey();
    public abstract String getTimerKey();
    public abstract long getPeriod();
    public abstract int getCycleLength();
}
