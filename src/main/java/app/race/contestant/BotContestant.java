/*
 * Simulates a leaderboard rival. The static initializer builds the shared avatar name table, the
 * per-gender and general avatar index pools, twelve scoring templates and two shuffled pools of
 * name ids. The constructor then draws a general avatar, a gender, a name id and one template from
 * those pools. accumulateProgress raises the double progress by walking through six four-hour day
 * periods and drawing a rate from the template's range for each period it covers. fillFields
 * writes the identity and score fields under one-letter keys; template and progress are not
 * written.
 */
package app.race.contestant;

import app.board2.BoardShuffler;
import app.chest.save.MatchGame;
import app.network2.JsonBuilder;
import app.profile.util.StringUtils;
import com.badlogic.gdx.math.MathUtils;

import java.lang.reflect.Array;
import java.util.Date;

/**
 * AI-controlled contestant that appears on the race leaderboard.
 * <p>
 * Picks a random avatar, a shuffled name id and a random per-period
 * scoring template that drives its simulated progress.
 * </p>
 */
public class BotContestant implements Contestant {

	public static BotContestant.Sentinel sentinel = new BotContestant.Sentinel() {
	};
	/**
	 * accumulateProgress casts this to RaceContest, so a bot whose progress is advanced must hold
	 * a RaceContest here.
	 */
	public ContestHost contest;
	public String id;
	public int nameIndex;
	public int avatarIndex;
	/**
	 * Indices 0 to 41 hold avatar_N_general, 42 to 60 hold avatar_N_male and 61 to 83 hold
	 * avatar_N_female, with N counting from 1 within each group.
	 */
	public static final String[] avatarNames = new String[84];
	/**
	 * General avatar numbers left out of generalAvatarIndices; 40 drops avatar_40_general, which
	 * sits at index 39.
	 */
	public static int[] excludedGeneralAvatars = new int[]{40};
	/**
	 * Each pool holds ids 1 to 100 in an order shuffled once at class load, so within one run the
	 * same nameSeed always yields the same name id for a gender.
	 */
	public static Integer[] maleNameIds;
	public static Integer[] femaleNameIds;
	public static int[] maleAvatarIndices;
	public static int[] femaleAvatarIndices;
	public static int[] generalAvatarIndices;
	public int gender;
	public long timestamp;
	public int points;
	public int stars;
	public int daysLeft;
	public BotContestant.StageTemplate template;
	/**
	 * Progress accrues at the drawn per-period rate: one full four-hour period at rate 30 adds
	 * 30.0.
	 */
	public double progress = 0.0D;
	public static BotContestant.StageTemplate[] stageTemplates;

	// the day is split into six 4-hour periods (1.44E7 ms each)
	public final int periodIndex(Date date) {
		// Buckets by hour of day: 03:59 gives 0, 13:30 gives 3 and 23:00 gives 5.
		if (date.getHours() < 4) {
			return 0;
		} else if (date.getHours() < 8) {
			return 1;
		} else if (date.getHours() < 12) {
			return 2;
		} else if (date.getHours() < 16) {
			return 3;
		} else {
			return date.getHours() < 20 ? 4 : 5;
		}
	}

	public final double remainingPeriodMillis(Date date) {
		// Milliseconds left in the current four-hour period, ignoring sub-second parts; at
		// 13:30:00, 13 % 4 = 1 hour plus 30 minutes is 5,400,000 ms in, so 9,000,000 ms remain.
		return 1.44E7D - (double) (date.getHours() % 4 * 1000 * 60 * 60 + date.getMinutes() * 1000 * 60 + date.getSeconds() * 1000);
	}

	/**
	 * Adds simulated progress for duration ms, starting periodOffset ms into the given period. The
	 * value from clock.compareTo(timer.signature) is measured against daysLeft whole days, and
	 * duration is cut to what remains. Trace with period5Template: duration 2.16E7, offset 7.2E6,
	 * period 5, drawn rate 9 adds 9 × 0.5 = 4.5. Then 1.44E7 remains, so period 0 is covered with
	 * range 0–0 and adds nothing, leaving 4.5.
	 */
	public void accumulateProgress(double duration, double periodOffset, int period) {
		RaceContest raceContest = (RaceContest) this.contest;
		double elapsed = raceContest.clock.compareTo(raceContest.timer.signature);
		double limit = daysLeft * 24 * 60 * 60 * 1000;
		double remaining = elapsed >= limit ? 0.0D : limit - elapsed;

		// When the contest limit is already reached, remaining is 0 and nothing is added.
		if ((duration = Math.min(duration, remaining)) > 0.0D) {
			BotContestant.StageTemplate stage = this.template;
			int low = stage.scoreRanges[period][0];
			int high = stage.scoreRanges[period][1];
			double rate = (double) MathUtils.random(low, high);
			// The first period can supply at most the part of it left after periodOffset, scaled
			// as a fraction of a full period.
			this.progress += rate * (Math.min(duration, 1.44E7D - periodOffset) / 1.44E7D);

			// This subtracts the whole first-period remainder even when duration was shorter; the
			// result then goes negative and the loop below does not run.
			duration -= 1.44E7D - periodOffset;

			// Later periods wrap from 5 back to 0, and a fresh rate is drawn for each period
			// touched.
			for (int i = (period + 1) % 6; duration > 0.0D; i = (i + 1) % 6) {
				low = stage.scoreRanges[i][0];
				high = stage.scoreRanges[i][1];
				rate = (double) MathUtils.random(low, high);
				this.progress += rate * (Math.min(duration, 1.44E7D) / 1.44E7D);
				duration -= 1.44E7D;
			}

		}
	}

	/**
	 * The avatar always comes from the general pool whatever gender is drawn. The name id is the
	 * nameSeed modulo 100 slot of the shuffled pool, so seeds 7 and 107 give the same name.
	 */
	public BotContestant(String id, int nameSeed) {
		this.id = id;
		// Gender 2 never survives construction, since both branches below replace it with 0 or 1.
		this.gender = 2;
		this.avatarIndex = generalAvatarIndices[MathUtils.random(0, generalAvatarIndices.length - 1)];
		if (MathUtils.randomBoolean()) {
			this.gender = 0;
			this.nameIndex = maleNameIds[nameSeed % maleNameIds.length];
		} else {
			this.gender = 1;
			this.nameIndex = femaleNameIds[nameSeed % femaleNameIds.length];
		}

		// MathUtils.random(int) includes its upper bound, so each of the twelve templates can be
		// chosen.
		this.template = stageTemplates[MathUtils.random(stageTemplates.length - 1)];
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getName() {

		// Any gender other than 0 uses the female prefix; with nameIndex 37 the key becomes
		// contestant_female_name_37.
		String prefix;
		if (this.gender == 0) {
			prefix = "contestant_male_name_";
		} else {
			prefix = "contestant_female_name_";
		}

		return MatchGame.getDisplayText(prefix + this.nameIndex);
	}

	@Override
	public String getAvatarName() {
		return avatarNames[this.avatarIndex];
	}

	@Override
	public void fillFields(JsonBuilder json) {
		// Writes the simple class name under c; template and progress are left out.
		json.writeValue("c", BotContestant.class.getSimpleName());
		json.writeValue("a", this.id);
		json.writeValue("b", this.nameIndex);
		json.writeValue("d", this.avatarIndex);
		json.writeValue("e", this.gender);
		json.writeValue("f", this.timestamp);
		json.writeValue("g", this.points);
		json.writeValue("h", this.stars);
		json.writeValue("i", this.daysLeft);
	}

	static {
		int i;
		for (i = 0; i < 42; ++i) {
			avatarNames[i] = StringUtils.concat("avatar_", i + 1, "_general");
		}

		for (i = 0; i < 19; ++i) {
			avatarNames[i + 42] = StringUtils.concat("avatar_", i + 1, "_male");
		}

		for (i = 0; i < 23; ++i) {
			avatarNames[i + 42 + 19] = StringUtils.concat("avatar_", i + 1, "_female");
		}

		maleAvatarIndices = new int[19];
		femaleAvatarIndices = new int[23];
		// Holds 41 slots: 42 general avatars minus the one excluded entry, which exactly fits the
		// general names that pass the loop below.
		generalAvatarIndices = new int[42 - excludedGeneralAvatars.length];
		int maleCount = 0;
		int femaleCount = 0;
		int generalCount = 0;

		for (int avatar = 0; avatar < avatarNames.length; ++avatar) {
			// "_female" does not contain "_male", because the character before "male" there is
			// 'e', so female names fall through to the next test.
			if (avatarNames[avatar].contains("_male")) {
				maleAvatarIndices[maleCount] = avatar;
				++maleCount;
			} else if (avatarNames[avatar].contains("_female")) {
				femaleAvatarIndices[femaleCount] = avatar;
				++femaleCount;
			} else {
				boolean excluded = false;
				for (int excludedId : excludedGeneralAvatars) {
					if (avatarNames[avatar].equals("avatar_" + excludedId + "_general")) {
						excluded = true;
						break;
					}
				}

				if (!excluded) {
					generalAvatarIndices[generalCount] = avatar;
					++generalCount;
				}
			}
		}

		// New templates start with every range 0–0, and each one below sets only the periods it
		// names; any other period draws a rate of 0.
		BotContestant.StageTemplate period0Template = new BotContestant.StageTemplate();
		period0Template.scoreRanges[0][0] = 12;
		period0Template.scoreRanges[0][1] = 16;
		BotContestant.StageTemplate period5Template = new BotContestant.StageTemplate();
		period5Template.scoreRanges[5][0] = 8;
		period5Template.scoreRanges[5][1] = 10;
		BotContestant.StageTemplate period2Template = new BotContestant.StageTemplate();
		period2Template.scoreRanges[2][0] = 5;
		period2Template.scoreRanges[2][1] = 10;
		BotContestant.StageTemplate period4Template = new BotContestant.StageTemplate();
		period4Template.scoreRanges[4][0] = 25;
		period4Template.scoreRanges[4][1] = 35;
		BotContestant.StageTemplate period1Template = new BotContestant.StageTemplate();
		period1Template.scoreRanges[1][0] = 5;
		period1Template.scoreRanges[1][1] = 10;
		BotContestant.StageTemplate period3Template = new BotContestant.StageTemplate();
		period3Template.scoreRanges[3][0] = 12;
		period3Template.scoreRanges[3][1] = 15;
		BotContestant.StageTemplate periods2And0Template = new BotContestant.StageTemplate();
		periods2And0Template.scoreRanges[2][0] = 0;
		periods2And0Template.scoreRanges[2][1] = 5;
		periods2And0Template.scoreRanges[0][0] = 7;
		periods2And0Template.scoreRanges[0][1] = 11;
		BotContestant.StageTemplate periods1And4Template = new BotContestant.StageTemplate();
		periods1And4Template.scoreRanges[1][0] = 15;
		periods1And4Template.scoreRanges[1][1] = 20;
		periods1And4Template.scoreRanges[4][0] = 10;
		periods1And4Template.scoreRanges[4][1] = 15;
		// idleTemplate and quietTemplate are never given ranges, so a bot holding either one gains
		// no progress.
		BotContestant.StageTemplate idleTemplate = new BotContestant.StageTemplate();
		BotContestant.StageTemplate periods3And5Template = new BotContestant.StageTemplate();
		periods3And5Template.scoreRanges[3][0] = 0;
		periods3And5Template.scoreRanges[3][1] = 6;
		BotContestant.StageTemplate quietTemplate = new BotContestant.StageTemplate();
		// These two lines set period 5 on periods3And5Template, not on quietTemplate.
		periods3And5Template.scoreRanges[5][0] = 25;
		periods3And5Template.scoreRanges[5][1] = 35;
		BotContestant.StageTemplate busyTemplate = new BotContestant.StageTemplate();

		// Every one of the six periods gets the range 44–80.
		for (int period = 0; period < busyTemplate.scoreRanges.length; ++period) {
			busyTemplate.scoreRanges[period][0] = 44;
			busyTemplate.scoreRanges[period][1] = 80;
		}

		stageTemplates = new BotContestant.StageTemplate[]{period0Template, period5Template, period2Template, period1Template, period3Template, period4Template, periods1And4Template, periods2And0Template, idleTemplate, periods3And5Template, quietTemplate, busyTemplate};
		int nameCount = 100;
		maleNameIds = new Integer[nameCount];
		femaleNameIds = new Integer[nameCount];

		for (int nameId = 1; nameId <= nameCount; ++nameId) {
			maleNameIds[nameId - 1] = nameId;
		}

		for (int nameId = 1; nameId <= nameCount; ++nameId) {
			femaleNameIds[nameId - 1] = nameId;
		}

		// Shuffles each pool in place with the shared libGDX random generator.
		BoardShuffler.shuffleArray(maleNameIds, MathUtils.random);
		BoardShuffler.shuffleArray(femaleNameIds, MathUtils.random);
	}

	public static class StageTemplate {
		public int[][] scoreRanges;

		public StageTemplate() {
			// Six rows, one per day period, each holding a low and a high bound for
			// MathUtils.random.
			this.scoreRanges = (int[][]) Array.newInstance(Integer.TYPE, 6, 2);
		}
	}

	public interface Sentinel {
	}

}
