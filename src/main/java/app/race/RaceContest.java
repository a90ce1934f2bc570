/*
 * Runs one race of the player against bots: it restores the race from JSON, decides when it ends
 * and simulates bot scoring over elapsed wall time. load fills the inherited timer, clock and
 * entries fields and links each bot back to this contest, and advance later reads the race start
 * time through that link. advance measures the time since clock and turns each bot's pending
 * points and period activity into whole score points, capped at 15. It then moves clock forward,
 * sorts the entries and hands the contest to SaveContestTask. isFinished is the shared end test:
 * once any entry reaches 15, advance only sorts and saves.
 */
package app.race;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.race.contestant.BotContestant;
import app.race.contestant.Contestant;
import app.race.contestant.ContestantTag;
import app.race.contestant.PlayerContestant;
import app.race.contestant.RankedEntry;
import app.race.contestant.SaveContestTask;

import com.badlogic.gdx.utils.JsonValue;

import java.util.Collections;
import java.util.Date;

public class RaceContest extends app.race.contestant.RaceContest {

    /**
     * Reward tag that RaceHandler.finishRace picks only for a first place finish; the winner then
     * gets 100 coins.
     */
    public static ContestantTag COINS_TYPE  = new ContestantTag("COINS_ID", 100);

    /**
     * The completion level of the player
     */
    public int level = MatchGame.getSession().getCumulativeLevel();

    /**
     * Reads the keys a (timer), b (clock), e (entries) and c (level); a missing e adds no entries.
     * Entries are appended to the inherited list rather than replacing it.
     */
    public void load(JsonValue nameData) {
        timer = FutureTimer.parse(nameData.getString("a"));
        clock = TimeSignature.parse(nameData.getString("b"));

        // Load all the entries
        JsonValue entriesData = nameData.get("e");
        // Walks the child list of e; a null e gives no iterations.
        for (JsonValue entryData = entriesData == null ? null : entriesData.child; entryData != null; entryData = entryData.next) {
            Contestant contestant;
            // Is this entry a bot?
            if (entryData.child.getString("c").equals(BotContestant.class.getSimpleName())) {
                JsonValue entryNode = entryData.child;
                String botName = entryNode.getString("a");

                BotContestant bot = new BotContestant(botName, 1);
                bot.nameIndex  = entryNode.getInt("b");
                bot.avatarIndex = entryNode.getInt("d");
                bot.gender      = entryNode.getInt("e");
                bot.timestamp   = entryNode.getLong("f");
                bot.points      = entryNode.getInt("g");
                bot.stars = entryNode.getInt("h");
                // The template is looked up by star count, so h must be a valid index into
                // stageTemplates.
                bot.template = BotContestant.stageTemplates[bot.stars];
                bot.daysLeft       = entryNode.getInt("i");

                contestant = bot;
            } else {
                contestant = new PlayerContestant();
            }

            // The score sits on the entry node itself, beside the contestant child.
            int score = entryData.getInt("s");

            RankedEntry entry = new RankedEntry(contestant, score);
            // Reads the contestant back from the entry, so the link below goes to the object the
            // entry holds.
            contestant = entry.getContestant();

            // Bots need this back-reference because advance reads the race start from
            // bot.contest.timer; the exact class test means only plain BotContestant objects are
            // linked.
            if (contestant.getClass() == BotContestant.class) {
                ((BotContestant) contestant).contest = this;
            }

            entries.add(entry);
        }

        // Overwrites the session level set by the field initialiser with the saved one.
        level = nameData.getInt("c");
    }

    /**
     * True as soon as any entry reaches 15; advance caps bot scores at exactly 15, so 15 is the
     * winning score.
     */
    public boolean isFinished() {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getScore().intValue() >= 15) {
                return true;
            }
        }
        return false;
    }

    public void advance() {
        if (!isFinished()) {
            TimeSignature now = MatchGame.instance.getFrameTimer(500L);
            // Milliseconds since the last advance; for example, a clock 60,000 ms old gives dt
            // 60,000.
            long dt = now.wallTimeMillis - clock.wallTimeMillis;
            // Period lookups below use the time of the previous advance, not now.
            Date    dateNow = new Date(clock.wallTimeMillis);
    
            // Loop through contestants
            for (RankedEntry entry : entries) {
                if (entry.getContestant().getClass() == BotContestant.class) {
                    BotContestant bot = (BotContestant) entry.getContestant();
    
                    if (bot.points > 0) {
                        // Simulate the creation of the pending points
                        app.race.contestant.RaceContest contest = (app.race.contestant.RaceContest) bot.contest;
                        MatchGame game         = MatchGame.instance;
                        TimeSignature  estimatedNow = game.getFrameTimer(500L);
                        // sinceStart is the time since the race began, diff is that time at the
                        // previous advance, and botTimeLeft is how much of the bot's pending
                        // window remained then. With timestamp 5,700,000, a start 1,000,000 ms ago
                        // and dt 600,000, diff is 400,000 and botTimeLeft is 5,300,000.
                        double sinceStart   = estimatedNow.wallTimeMillis - contest.timer.signature.wallTimeMillis;
                        double diff         = sinceStart - dt;
                        double botTimeLeft  = bot.timestamp - diff;
                        if (dt <= botTimeLeft) {
                            // Credits the whole points earned between the two moments, so rounding
                            // never loses or doubles a point across calls. With timestamp
                            // 5,700,000 and 16 points, diff 0 gives 0 and sinceStart 1,425,000
                            // gives floor(4.0) = 4, so D = 4.
                            double  D = (int) (sinceStart / bot.timestamp * bot.points) - (int) (diff / bot.timestamp * bot.points);
                            bot.progress += D;
    
                            // If dt equals botTimeLeft we expect all of the points to be accumulated
                            // and so the bot is no longer pending
                            if (dt == botTimeLeft) {
                                bot.timestamp = 0;
                                bot.points    = 0;
                            }
                        } else {
                            // The pending window ended inside this interval, so this adds whatever
                            // share of points diff had not yet credited. With diff 2,850,000,
                            // timestamp 5,700,000 and 16 points, 8 were credited and 8 are added.
                            bot.progress = bot.points - diff / bot.timestamp * bot.points + bot.progress;
    
                            // The time left over after the window, dt - botTimeLeft, goes to
                            // accumulateProgress with an offset and a period index chosen by where
                            // the window ended.
                            int periodIdx = bot.periodIndex(dateNow);
                            double msLeftInPeriod = bot.remainingPeriodMillis(dateNow);
                            // When msLeftInPeriod equals the bot's remaining time neither branch runs
                            // and no leftover time is charged.
                            if (msLeftInPeriod > botTimeLeft) {
                                // The activity gets charged to the current period
                                bot.accumulateProgress(dt - botTimeLeft, 1.44E07 - msLeftInPeriod + botTimeLeft, periodIdx);
                            } else if (msLeftInPeriod < botTimeLeft) {
                                // The activity spans into the next period
                                bot.accumulateProgress(dt - botTimeLeft, botTimeLeft - msLeftInPeriod, (periodIdx + 1) % 6);
                            }
    
                            // All activity accounted for
                            bot.timestamp = 0;
                            bot.points    = 0;
                        }
                    } else {
                        // A bot with no pending points gets progress only from accumulateProgress,
                        // over the whole interval.
                        int periodIdx = bot.periodIndex(dateNow);
                        // 1.44E07 ms is four hours
                        bot.accumulateProgress(dt, 1.44E07 - bot.remainingPeriodMillis(dateNow), periodIdx);
                    }
    
                    // Award the points
                    int points = (int) bot.progress;
                    // Negative progress is cleared so it cannot lower a score.
                    if (bot.progress < 0.0D || points < 0) {
                        bot.progress = 0.0D;
                        points = 0;
                    }
    
                    // Keeps the fractional part for later calls: progress 2.7 awards 2 and leaves
                    // 0.7.
                    bot.progress -= points;
                    entry.setScore(entry.getScore() + points);

                    // Caps the score at 15. The break also leaves later bots in the list
                    // unadvanced for this call, though clock still moves to now.
                    if (entry.getScore() >= 15) {
                        entry.setScore(15);
                        break;
                    }
                }
            }
    
            // Setting clock only here makes the next dt start from this call.
            clock = now;
        }

        // Runs even for a finished race, so the entries are sorted before saving.
        Collections.sort(entries);

        // Persist the contest
        new Thread(new SaveContestTask(this)).run();
    }
}
