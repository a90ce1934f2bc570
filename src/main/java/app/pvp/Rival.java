package app.pvp;

import app.atlas.v;

/**
 * Common view of a race participant; PvpManager ranks entries by score and progress.
 */
public interface Rival {

    v getAvatar();
    void setProgress(float value);
    int getScore();
    void update(float delta);
    float getProgress();
    String getName();
}
