/*
 * Race opponent contract: avatar, name, score, per-frame update, and a progress value used for
 * ties.
 */
package app.pvp;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Rival {

    TextureRegion getAvatar();
    void setProgress(float value);
    int getScore();
    void update(float delta);
    float getProgress();
    String getName();
}
