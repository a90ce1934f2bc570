/*
 * Represents the local player as a rival. update derives the score from GameState: for four pairs
 * of maps, it sums the positive values that the first map stores under each key currently held by
 * the second map, and subtracts that total from maxScore. The avatar and name come from saved
 * preferences and session flags.
 */
package app.pvp;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.play.session.GameState;
import app.profile.util.StringUtils;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Map;
import java.util.Set;

public class LocalRival implements Rival {

    public float progress;
    public int score;

    public int maxScore;

    public LocalRival(int maxScore) {
        progress = 0f;
        score = 0;
        this.maxScore = maxScore;
    }

    public static TextureRegion getDefaultAvatar() {
        Preferences prefs = MatchGame.getPrefs();

        TextureRegion playerAvatar;

        // The preference flag selects the linked external profile picture; otherwise the avatar is
        // looked up by name in the avatars atlas.
        if (prefs.getBoolean("UserAvatarPic_IS_USE_FACEBOOK_PIC", false)) {
            playerAvatar = StringUtils.getFacebookAvatar();
        } else {
            playerAvatar = MatchThreeGame.findAtlas("avatars").findRegion(StringUtils.getAvatarName());
        }
        return playerAvatar;
    }

    public static String getLocalPlayerName() {
        String localPlayerName;
        boolean isChangedByUser = MatchGame.getSession().hasFlag("flag.player.name.changed");

        // Uses the name the player set, if any; otherwise a localized default label.
        if (isChangedByUser) {
            localPlayerName = StringUtils.getPlayerName();
        } else {
            localPlayerName = MatchGame.getDisplayText("pvp_comp_local_player_name");
        }

        return localPlayerName;
    }

    @Override
    public void update(float delta) {
        int remaining = 0;
        remaining += sumClampedScores(GameState.rewardsByLevel, GameState.collectedCoins.keySet());
        remaining += sumClampedScores(GameState.bestTimes, GameState.tapCounts.keySet());
        remaining += sumClampedScores(GameState.pendingRewards, GameState.itemUses.keySet());
        remaining += sumClampedScores(GameState.unlockedItems, GameState.achievements.keySet());

        // The score never drops and never exceeds maxScore: with maxScore 1000, a remaining total
        // of 300 gives 700, and a later total of 400 keeps the score at 700.
        int newScore = Math.max(maxScore - remaining, score);
        newScore = Math.min(newScore, maxScore);

        score = newScore;
    }

    /**
     * Every key in activeRewards must exist in rewards, because the looked-up Integer is unboxed
     * to int; negative values count as zero.
     */
    public final int sumClampedScores(Map<Integer, Integer> rewards, Set<Integer> activeRewards) {
        int total = 0;
        for (Integer reward : activeRewards) {
            int value = rewards.get(reward);
            total += value > 0 ? value : 0;
        }
        return total;
    }

    @Override
    public TextureRegion getAvatar() {
        return getDefaultAvatar();
    }

    @Override
    public void setProgress(float value) {
        progress = value;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public String getName() {
        return getLocalPlayerName();
    }
}
