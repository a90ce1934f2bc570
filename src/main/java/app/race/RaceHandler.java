/*
 * Manages the race event as an ad provider. It decides when the race may be offered, creates and
 * advances the single active race, builds the avatar texture for its popups and settles the race
 * when it ends. State lives in static fields: activeRace is the running contest, created lazily by
 * getOrStartRace and cleared by finishRace, and backdrop is the masked avatar texture. Eligibility
 * combines an experiment flag, level limits, a once-per-day session flag that onDayReset clears
 * and the absence of an active race. shouldShow also waits for the next-offer time written by
 * scheduleNextOffer.
 */
package app.race;

import app.bonus.chest.MainScreen;
import app.board2.BoardShuffler;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.events.DailyEventsManager;
import app.experiment.ExperimentHandler;
import app.game.MatchThreeGame;
import app.game.meta.BaseTask;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.network2.Bundle2;
import app.popup.booster.RaceLosePopup;
import app.popup.booster.RaceWinPopup;
import app.popup.booster.RaceWinPopup2;
import app.sound.playback.AssetLoader;
import app.race.contestant.BotContestant;
import app.race.contestant.ContestantTag;
import app.race.contestant.PlayerContestant;
import app.race.contestant.RankedEntry;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;

public class RaceHandler extends AdProvider implements DailyEventsManager.DayResetListener {

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from each creating
     * a handler.
     */
    public static RaceHandler instance;
    /**
     * Null when no race runs; isRaceActive tests only this field.
     */
    public static RaceContest activeRace;

    /**
     * Masked avatar texture from buildAvatarAtlas; this class disposes the old texture before
     * replacing it and when eligibility ends.
     */
    public static Texture backdrop;

    public static synchronized RaceHandler getInstance() {
        if (instance == null) {
            instance = new RaceHandler();
        }

        return instance;
    }

    /**
     * Does nothing unless the race has ended; activeRace must be non-null because isFinished is
     * called on it directly.
     */
    public static void finishRace() {
        if (activeRace.isFinished()) {
            Bundle2 e = Pools.get(Bundle2.class, 100).obtain();
            e.put("userScore", "" + activeRace.findPlayerEntry().getScore());
            e.put("userPos",  "" +activeRace.getPlayerRank());
            ArrayList<RankedEntry> entries = activeRace.entries;
            for (int i = 0; i < entries.size(); i++) {
                // One key per entry in the current list order, starting at racer0.
                e.put("racer" + i, "" + entries.get(i).getScore());
            }
            if (activeRace.getPlayerRank() == 1) {
                MatchGame.instance.trackEvent2("race_win", e);
            } else {
                MatchGame.instance.trackEvent2("race_lose", e);
            }

            // The race is finished, unset active
            app.race.contestant.RaceContest state = activeRace;

            // Track the win streak
            if (state.getPlayerRank() == 1) {
                Preferences prefs = MatchGame.getPrefs();
                // Adds one to the stored streak, so 2 becomes 3; a loss resets it to 0.
                int winsInARow = MatchGame.getPrefs().getInteger("NUM_OF_RACE_WIN_IN_A_ROW_KEY", 0) + 1;
                Preferences winPrefs = prefs;
                winPrefs.putInteger("NUM_OF_RACE_WIN_IN_A_ROW_KEY", winsInARow);
                Preferences flagPrefs = MatchGame.getPrefs();
                flagPrefs.putBoolean("IS_WIN_A_RACE_KEY", true);
                flagPrefs.flush();
            } else {
                Preferences prefs = MatchGame.getPrefs();
                prefs.putInteger("NUM_OF_RACE_WIN_IN_A_ROW_KEY", 0);
                prefs.flush();
            }

            // The winner gets the coin reward
            ContestantTag tag = state.getPlayerRank() != 1 ? null : RaceContest.COINS_TYPE;
            // COINS_TYPE is chosen only for rank 1, so only the winner gets the 100 coins.
            if (tag != null) {
                ItemWallet.addCoins(100);
            }

            // Track the event
            Bundle2       bundle   = new Bundle2();
            bundle.put("pos", "" +  state.getPlayerRank());
            bundle.put("score", "" + state.findPlayerEntry().getScore());
            MatchGame.instance.trackEvent2("race_contest_end", bundle);

            // Remove the saved contest
            Gdx.files.local("RaceContestData.json").delete();

            // Cleared before the eligibility check so the finished race no longer blocks it.
            activeRace = null;

            // The backdrop is kept only if another race could be offered; otherwise its texture
            // memory is released.
            if (!isEligible()) {
                if (RaceHandler.backdrop != null) {
                    RaceHandler.backdrop.dispose();
                }
                RaceHandler.backdrop = null;
            }
            MainScreen.instance.headerPanel.lowerBanner.reset();
        }
    }

    /**
     * Builds the player's avatar masked by the ellipse mask.
     */
    public static void buildAvatarAtlas() {
        MatchGame game = MatchGame.instance;

        // Read the avatar, this should always be cached
        AssetLoader.instance.loadPixmap("atlases/avatars.pixmap");
        TextureAtlas atlas = MatchThreeGame.findAtlas("avatars");
        String avatarId = PlayerContestant.loadAvatar();
        TextureAtlas.AtlasRegion mask = atlas.findRegion("elipse_black_mask");
        TextureAtlas.AtlasRegion[] regions = new TextureAtlas.AtlasRegion[] {
            mask,
            atlas.findRegion(avatarId)
        };

        // Copy the mask and the avatar side by side
        Pixmap source = AssetLoader.instance.loadPixmap("atlases/avatars.pixmap");
        // The pixmap is twice the mask width: the mask is copied into the left half and the avatar
        // into the right, so the avatar region must fit a mask-sized cell.
        Pixmap dest = new Pixmap(regions[0].getRegionWidth() * 2, regions[0].getRegionHeight(), source.getFormat());

        for (int i = 0; i < regions.length; i++) {
            int offsetX = regions[0].getRegionWidth() * i;
            // Source coordinates come from the region UVs times the atlas texture size; for
            // example, u 0.25 on a 1024 wide texture gives x 256.
            dest.drawPixmap(
                    source,
                    offsetX,
                        0,
                        Math.round(regions[i].getU() * regions[i].getTexture().getWidth()),
                        Math.round(regions[i].getV() * regions[i].getTexture().getHeight()),
                        regions[i].getRegionWidth(),
                        regions[i].getRegionHeight());
        }

        // Apply the mask's alpha to the avatar so the black background is dropped
        int width = mask.getRegionWidth();
        int height = mask.getRegionHeight();
        Pixmap.Blending blending = dest.getBlending();
        // With blending off, drawPixel writes the new colour as is instead of mixing it with the
        // pixel beneath.
        dest.setBlending(Pixmap.Blending.None);
        // Runs once, with slice 0 selecting the avatar half.
        for (int slice = 0; slice < 1; slice++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int destX = (slice + 1) * width + x;
                    int pixel = dest.getPixel(destX, y);
                    // Pixmap pixels are RGBA8888 ints, so the low byte is alpha; a mask alpha of 0
                    // makes the avatar pixel fully transparent, and 255 leaves it unchanged.
                    int alpha = dest.getPixel(x, y) & 0xff;
                    if (alpha != 255) {
                        int color = pixel & ~0xff | alpha;
                        dest.setColor(color);
                        dest.drawPixel(destX, y, color);
                    }
                }
            }
        }
        dest.setBlending(blending);

        // Wrap
        Texture displayTexture =  new Texture(new PixmapTextureData(dest, null, false, true));
        if (RaceHandler.backdrop != null) {
            RaceHandler.backdrop.dispose();
        }
        RaceHandler.backdrop = displayTexture;
        displayTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor provider) {
        return new RaceEventButton(provider);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void onDayReset() {
        // Reset for day
        MatchGame.getSession().setFlag("RaceHandler_IS_RACED_TODAY", false);
    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup popup = null;
        // A running, unfinished race returns null, so no popup is created.
        if (isRaceActive()) {
            RaceContest race = getOrStartRace();
            if (race.isFinished()) {
                popup = (race.getPlayerRank() == 1
                        ? new RaceWinPopup()
                        : new RaceLosePopup());
            }
        } else {
            // In this branch no race is active, so the avatar is built only when isEligible holds;
            // RaceWinPopup2 is returned either way.
            if (isRaceActive() && !getOrStartRace().isFinished()
                    || isEligible()) {
                buildAvatarAtlas();
            }

            popup = new RaceWinPopup2();
        }

        return popup;
    }

    @Override
    public boolean isEligibleAt(boolean b, int i) {
        return shouldShow(b, i);
    }

    @Override
    public boolean canPreload(boolean b, int i) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return isRaceActive() || isEligible();
    }

    @Override
    public boolean shouldShow(boolean b, int i) {
        boolean show = false;

        if (isRaceActive()) {
            // Show once the race is finished
            RaceContest race = getOrStartRace();
            if (race.isFinished()) {
                show = true;
            }
        } else if (isEligible()) {
            boolean advertDue = false;
            // With no stored next-offer time the offer is due at once.
            if (!MatchGame.getPrefs().contains("RaceHandler_NEXT_OFFERED")) {
                advertDue = true;
            } else {
                FutureTimer due = FutureTimer.parse(
                        (MatchGame.getPrefs().getString("RaceHandler_NEXT_OFFERED", "")));
                // Otherwise it is due once the time written by scheduleNextOffer has been reached.
                if (due.isDue(MatchGame.instance.getFrameTimer(500L))) {
                    advertDue = true;
                }
            }

            if (advertDue) {
                show = true;
            }
        }

        return show;
    }

    @Override
    public int getPriority() {
        return 96;
    }

    @Override
    public BaseTask createSlot(boolean b, int i) {
        return null;
    }

    @Override
    public void onSessionStart() {
        // Catches the race up on the time passed since its clock, such as time spent away from the
        // app.
        if (isRaceActive()) {
            activeRace.advance();
        }
    }

    /**
     * Returns the existing race, or builds a new one with the player, one fast bot and three
     * slower bots, all starting at score 0.
     */
    public static RaceContest getOrStartRace() {
        if (activeRace == null) {
            RaceContest race = new RaceContest();

            // Shuffles both name id arrays before the bots are created.
            BoardShuffler.shuffleArray(BotContestant.maleNameIds,   MathUtils.random);
            BoardShuffler.shuffleArray(BotContestant.femaleNameIds, MathUtils.random);

            // Add the user
            PlayerContestant player = new PlayerContestant();
            RankedEntry entry = new RankedEntry(player, 0);
            race.entries.add(entry);

            // Always add a hard bot
            BotContestant bot = new BotContestant(String.valueOf(0), 0);
            ExperimentHandler eHandler = ExperimentHandler.getInstance();
            eHandler.update();
            // Each lookup refreshes the experiment handler and falls back to 95, -4 and 4 minutes.
            int base = eHandler.getValue("race_base_time", 95);
            eHandler = ExperimentHandler.getInstance();
            eHandler.update();
            int minBase = eHandler.getValue("race_rand_min_time", -4);
            eHandler = ExperimentHandler.getInstance();
            eHandler.update();
            int maxBase = eHandler.getValue("race_rand_max_time", 4);

            int rando = MathUtils.random(minBase, maxBase);
            // Pending window in ms: the defaults give 91 to 99 minutes, and rando -2 gives 93 *
            // 60000 = 5,580,000.
            long tts = rando * 60000L + base * 60000L;
            bot.stars = 8;
            bot.template = BotContestant.stageTemplates[8];
            // With 16 points over the window, floor(f * 16) first reaches the 15 cap at f = 15/16
            // of tts, about 87.2 minutes for a 93 minute window.
            bot.points = 16;
            bot.timestamp = tts;
            bot.daysLeft = 2;
            bot.contest = race;
            entry = new RankedEntry(bot, 0);
            race.entries.add(entry);

            // Add three more bots with a random number of pending points
            int points    = 0;
            int bt      = 1;
            for (int i = 0; i < 3; ++i) {
                // bt++ passes 1, 2 and 3 for both constructor arguments across the three bots.
                bot    = new BotContestant(String.valueOf(bt), bt++);
                // Each of these bots gets 0 to 14 pending points over the same window, below the
                // 15 cap.
                points   = MathUtils.random(0, 14);
                bot.stars = 11;
                bot.template = BotContestant.stageTemplates[11];
                bot.points   = points;
                bot.timestamp = tts;
                bot.daysLeft  = 2;
                bot.contest   = race;
                entry   = new RankedEntry(bot, 0);
                race.entries.add(entry);
            }

            // Shuffle the listings so it looks more natural
            BoardShuffler.shuffleList(race.entries, MathUtils.random);
            BoardShuffler.shuffleList(race.entries, MathUtils.random);

            MatchGame game = MatchGame.instance;
            // clock and the 18,000,000 ms (five hour) timer both start now, and advance measures
            // bot time from the timer's start.
            race.clock  = game.getFrameTimer(500L);
            race.timer = new FutureTimer(race.clock, 18000000L);
            // Magically advance the contest to pick up points
            race.advance();

            // Marks today so isEligible refuses another race until onDayReset.
            MatchGame.getSession().setFlag("RaceHandler_IS_RACED_TODAY", true);

            Bundle2 e = Pools.get(Bundle2.class, 100).obtain();
            e.put("startLevel", "" + MatchGame.getSession().getCumulativeLevel());
            MatchGame.instance.trackEvent2("start_race", e);

            // Assigned last, so the advance above runs while isRaceActive is still false; the bots
            // reach the contest through bot.contest instead.
            activeRace = race;
        }

        return activeRace;
    }

    public static boolean isRaceActive() {
        return activeRace != null;
    }

    public static void scheduleNextOffer() {
        MatchGame game = MatchGame.instance;
        TimeSignature today = game.getFrameTimer(500L);
        // The next offer is 900,000 ms (15 minutes) from now, and shouldShow reads it back.
        FutureTimer next = new FutureTimer(today, 900000L);

        Preferences prefs = MatchGame.getPrefs();
        prefs.putString("RaceHandler_NEXT_OFFERED", next.toString());
        prefs.flush();
    }

    public static boolean isEligible() {
        boolean    eligible      = false;

        ExperimentHandler.getInstance().update();
        boolean isInTestGroup = ExperimentHandler.getInstance().getValue("race_is_in_test_group", false);
        if (isInTestGroup) {
            // With 1000 total levels, for example, the player must be on a cumulative level from
            // 50 to 985 inclusive.
            if (MatchGame.getSession().getCumulativeLevel() >= 50 &&
                    MatchGame.getLevelInfo().getTotalLevels() -
                            MatchGame.getSession().getCumulativeLevel() >= 15) {
                eligible = true;
            }
        }

        // Even a qualifying player is refused after racing today or while a race is active.
        return eligible && !MatchGame.getSession().hasFlag("RaceHandler_IS_RACED_TODAY") &&
                !RaceHandler.isRaceActive();
    }

}
