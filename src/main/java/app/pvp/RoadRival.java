/*
 * A scripted opponent whose score follows a road from LevelData. The constructor splits the
 * level's time into one timer per move. advanceSegments counts those timers down and sets the
 * score from each finished segment's RoadPath. The name comes from the person, who is told whether
 * the avatar lies outside the first texture of the avatars atlas.
 */
package app.pvp;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.people.loader.Person;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectSet;

public class RoadRival implements Rival {

    public LevelData level;

    public TextureRegion avatar;

    public String name;
    public int score;

    public int maxScore;

    public int segment;
    public float[] segmentTimers;
    public float progress = 0f;

    public RoadRival(LevelData data, int maxScore, Person person) {
        // A person with no avatar gets a fixed generic avatar region.
        if(person.avatar == null) {
            this.avatar = MatchThreeGame.findRegion("avatars", "avatar_39_general");
        } else {
            this.avatar = new TextureRegion(person.avatar);
        }

        level = data;
        this.maxScore = maxScore;

        // One timer per move; level.road must hold at least as many paths as the number of
        // segments that are reached.
        this.segmentTimers = new float[data.moves];

        float timeLeft = data.time;
        int segmentsLeft = data.moves - 1;

        // First segment REQUIRED
        segmentTimers[0] = MathUtils.random(3.5f, 5);
        timeLeft -= segmentTimers[0];

        // Second segment may or may not be skipped
        if(segmentTimers.length > 3) {
            segmentTimers[1] = Math.min(MathUtils.random(1.5f, 3), timeLeft / level.moves);
            timeLeft -= segmentTimers[1];
            segmentsLeft--;
        }

        // Rest of segments REQUIRED
        for(int i = segmentTimers.length - segmentsLeft; i < segmentTimers.length; i++) {
            segmentTimers[i] = timeLeft / segmentsLeft;
        }

        Texture texture = this.avatar.getTexture();
        MatchGame game = MatchGame.instance;
        ObjectSet textures = MatchThreeGame.findAtlas("avatars").getTextures();
        // Compares against the first texture of the avatars atlas
        // Returns at the first entry; an atlas set with no entries reaches the throw below.
        for (Object key : textures) {
            {
                boolean isAvatarUndefined = texture != key;
                name = person.generateName(isAvatarUndefined);
                score = 0;
                return;
            }
        }
        throw new IllegalStateException("ObjectSet is empty.");
    }

    @Override
    public void update(float delta) {
        advanceSegments(delta);
    }

    @Override
    public TextureRegion getAvatar() {
        return avatar;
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

    /**
     * Counts down the current segment; time left over past its end carries into the next segment
     * by recursion, so one long frame can finish several segments.
     */
    public void advanceSegments(float delta) {
        if(segment >= segmentTimers.length) {
            return;
        }

        if(delta < segmentTimers[segment]) {
            segmentTimers[segment] -= delta;
        } else {
            float next = delta - segmentTimers[segment];

            segmentTimers[segment] = 0;
            int oldScore = score;
            RoadPath path = level.road.get(segment);

            int finalDelta = 0;

            for(int i = 0; i < path.stepCount; i++) {
                // Sums the positive third values of the path's steps: values 200, -50 and 100 with
                // maxScore 1000 give a score of 700.
                finalDelta += Math.max(0, path.steps[i][2]);
            }
            // The score never goes back and never passes maxScore.
            score = Math.max(oldScore, maxScore - finalDelta);
            score = Math.min(score, maxScore);

            segment++;
            advanceSegments(next);
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
