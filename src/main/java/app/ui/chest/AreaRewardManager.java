/*
 * Lazily created ad provider that decides from preferences and the current area's chest registry
 * data whether the tasks popup should appear. shouldShow requires area 0, no gold ticket, at least
 * one affordable item in the current reward group that is not yet flagged, and a stored show count
 * below 2. The popup from createDelegate gets a ShowCountIncrementer as its hide handler. The
 * helper methods read area and group indexes from preferences, clamp them, and compare the header
 * chest actor's group count with how many of its flags are set.
 */
package app.ui.chest;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.bonus.chest.MainScreen;
import app.ui.chest2.GoldTicketTutorial;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.TasksPopup;
import com.badlogic.gdx.Preferences;

import app.network2.BitFlags;

public class AreaRewardManager extends AdProvider {

    public static AreaRewardManager instance;

    /**
     * Synchronized so that concurrent first calls cannot each create an instance.
     */
    public static synchronized AreaRewardManager getInstance() {
        if (instance == null) {
            instance = new AreaRewardManager();
        }
        return instance;
    }

    @Override
    public BaseTask createSlot(boolean eligible, int screenState) {
        // Ignores both arguments and returns a new ChestOverlay on every call.
        return new ChestOverlay();
    }

    @Override
    public void resetState() {

    }

    @Override
    public OfferButton createAdView(SoundPlayerActor ad_button) {
        return null;
    }

    @Override
    public int sortKey() {
        return 102;
    }

    @Override
    public DismissablePopup createDelegate() {
        TasksPopup p = new TasksPopup();
        p.onHide = new ShowCountIncrementer(this);
        return p;
    }

    @Override
    public boolean canPreload(boolean ignored, int ignored2) {

        // True when every group counts as unlocked and this area's chest has not been given. With
        // no header chest actor, both counts are 0, so only the given flag decides.
        return getStageIndex() == getUnlockedCount() && !hasGivenChest();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEligibleAt(boolean ignored, int screenState) {
        return shouldShow(ignored, screenState);
    }

    @Override
    public boolean shouldShow(boolean ignored, int screenState) {
        if (getCurrentAreaIndex() != 0) {
            return false;
        }

        if (GoldTicketTutorial.hasGoldTicket()) {
            return false;
        }

        int missingCount;
        {
            int playerTickets = ItemWallet.getItemAmount("GOLD_TICKETS_ID");
            // When all stages are unlocked, nothing is counted as missing, so the method returns
            // false.
            if (getStageIndex() == getUnlockedCount()) {
                missingCount = 0;
            }
            else {
                ChestRegistry.ChestTemplate stageSetup = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()];
                ChestRegistry.ChestItemSpec[][] items = stageSetup.getSpecs();
                ChestRegistry.ChestItemSpec[] group = items[getBackgroundSessionIndex()];

                BitFlags flags = stageSetup.getFlags();
                int count = 0;
                for (int i = 0; i < group.length; i++) {
                    // Counting stops at 3; only whether the count is above zero affects the
                    // result.
                    if (count >= 3) {
                        break;
                    }

                    ChestRegistry.ChestItemSpec item = group[i];

                    // Skips items already flagged or costing more than the player's tickets. For
                    // example, with 1 ticket and neither item flagged, a group with counts 1 and 2
                    // yields a count of 1.
                    if (flags.get(item.itemId) || item.count > playerTickets) {
                        continue;
                    }

                    count++;
                }

                missingCount = count;
            }
        }

        if (missingCount > 0) {
            final Preferences prefs = MatchGame.getPrefs();
            int count = prefs.getInteger("NUM_OF_SHOWS_TASK_POPUP", 0);
            // The popup is offered only while the stored show counter is 0 or 1; this method only
            // reads the counter.
            if (count < 2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onSessionStart() {
        int index = getCurrentAreaIndex();
        ChestRegistry.ChestTemplate[] data = ChestRegistry.getInstance().slotSpecs;
        // Calls open on every template before the current area, from 0 to index minus 1, and on
        // none when the area is 0.
        for (int i = 0; i < index; i++) {
            data[i].open();
        }
    }

    public int getCurrentAreaIndex() {
        final Preferences prefs = MatchGame.getPrefs();
        int index = prefs.getInteger("CURRENT_AREA_INDEX_KEY", 0);
        // Only the upper bound is clamped: a stored 7 with 5 templates gives 4.
        int cap = ChestRegistry.getInstance().slotSpecs.length - 1;
        return Math.min(index, cap);
    }

    public ChestAnimationActor getCurrentLevel() {
        if (MainScreen.instance == null
                || MainScreen.instance.headerPanel == null) {
            // Returns null when the main screen or its header panel is absent; the callers in this
            // class then use 0.
            return null;
        }
        return (ChestAnimationActor) MainScreen.instance.headerPanel.centerContent;
    }

    /**
     *
     * @return index of the current reward group in the current slot
     */
    public int getBackgroundSessionIndex() {
        final Preferences prefs = MatchGame.getPrefs();

        int currentIndex = prefs.getInteger("CURRENT_BACKGROUND_ITEM_SESSION_INDEX_KEY", 0);
        ChestRegistry.ChestItemSpec[][] specs = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()].getSpecs();
        // A stored index past the end is recomputed as the first group holding an item that is not
        // flagged, scanning every group but the last. The result is saved and flushed. For
        // example, with 5 groups, if groups 0 and 1 are fully flagged and group 2 is not, the
        // index becomes 2; if the first four are all flagged, it becomes 4.
        if (currentIndex >= specs.length) {
            ChestRegistry.ChestItemSpec[][] items = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()].getSpecs();
            BitFlags flags = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()].getFlags();

            int j = 0;
            outer:
            for (; j < items.length - 1; j++) {
                ChestRegistry.ChestItemSpec[] group = items[j];
                for (int i = 0; i < group.length; i++) {
                    if (!flags.get(group[i].itemId)) {
                        break outer;
                    }
                }
            }

            currentIndex = Math.min(j, items.length - 1);
            Preferences store = MatchGame.getPrefs();
            store.putInteger("CURRENT_BACKGROUND_ITEM_SESSION_INDEX_KEY", currentIndex);
            store.flush();
        }
        return currentIndex;
    }



    public int getStageIndex() {
        ChestAnimationActor area = getCurrentLevel();
        if (area == null) {
            return 0;
        }
        return area.getGroupCount();
    }

    /**
     * Like the count in shouldShow but without the ticket check: it counts unflagged items in the
     * current group, up to 3.
     */
    public int getMissingVisibleItemCount() {
        int stageIndex = getStageIndex();
        if (stageIndex == getUnlockedCount()) {
            return 0;
        }

        ChestRegistry.ChestTemplate stageSetup = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()];
        ChestRegistry.ChestItemSpec[][] items = stageSetup.getSpecs();
        ChestRegistry.ChestItemSpec[] group = items[getBackgroundSessionIndex()];

        BitFlags flags = stageSetup.getFlags();

        int result = 0;
        for (int i = 0; i < group.length && result < 3; i++) {
            if (!flags.get(group[i].itemId)) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Sums the count of every unflagged item across all groups. With the Arabic market table and
     * nothing flagged, this gives 1+1+1+2+2+2+2+2+3+3 = 19.
     */
    public int getTotalMissingItemCount() {
        ChestRegistry.ChestTemplate stageSetup = ChestRegistry.getInstance().slotSpecs[getCurrentAreaIndex()];
        ChestRegistry.ChestItemSpec[][] items = stageSetup.getSpecs();
        BitFlags flags = stageSetup.getFlags();

        int result = 0;
        for (int j = 0; j < items.length; j++) {
            ChestRegistry.ChestItemSpec[] group = items[j];
            for (int i = 0; i < group.length; i++) {
                ChestRegistry.ChestItemSpec spec = group[i];
                if (!flags.get(spec.itemId)) {
                    result += spec.count;
                }
            }
        }

        return result;
    }

    public int getUnlockedCount() {
        ChestAnimationActor area = getCurrentLevel();
        if (area == null) {
            return 0;
        }

        BitFlags flags = getCurrentLevel().itemFlags;

        int result = 0;
        // Checks only flag indexes 0 to groupCount minus 1, so bits above the group count are
        // ignored.
        for (int i = 0; i < getStageIndex(); i++) {
            if (flags.get(i)) {
                result++;
            }
        }

        return result;
    }

    public boolean hasGivenChest() {
        final Preferences prefs = MatchGame.getPrefs();
        // The area index is part of the key, so each area keeps its own given flag.
        final String key = "CHEST_GIVE_KEY_" + getCurrentAreaIndex();
        return prefs.getBoolean(key, false);
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
