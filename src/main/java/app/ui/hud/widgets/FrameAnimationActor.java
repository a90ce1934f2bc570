/*
 * Plays a flipbook through a child AtlasImage. The frames are every region of one named atlas
 * sequence, followed by the golden_ticket_fly regions of piggy_bank_atlas, taken last to first and
 * flipped horizontally. Until setDuration is called, finished stays true and the animation loops
 * at 0.033 seconds a frame. setDuration spreads a number of loops over a given time. After that
 * time, act shows the frame at totalDuration if looping is set, or leaves the last frame in place
 * if not.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Iterator;

public class FrameAnimationActor extends Group {
    public float totalDuration;
    public boolean looping = true;
    public Array<Drawable> frames;
    public float elapsed;
    public float frameDuration;
    public boolean finished;
    public Animation<Drawable> animation;
    public AtlasImage icon;

    public FrameAnimationActor(String atlasName, String regionName) {
        MatchGame game = MatchGame.instance;

        // The actor takes the largest width and height found in this first sequence; the frames
        // appended later do not change its size.
        Array regions = MatchThreeGame.findAtlasData(atlasName).findRegions(regionName);
        this.frames = new Array<>(true, regions.size);
        Iterator iterator = regions.iterator();
        float w = 0.0f, h = 0.0f;
        while (iterator.hasNext()) {
            TextureRegion region = (TextureRegion) iterator.next();
            this.frames.add(new TextureRegionDrawable(region));
            if (w < region.getRegionWidth()) w = region.getRegionWidth();
            if (h < region.getRegionHeight()) h = region.getRegionHeight();
        }
        this.setSize(w, h);

        regions = MatchThreeGame.findAtlasData("piggy_bank_atlas").findRegions("golden_ticket_fly");

        // Walks the regions from last to first, flipping each one horizontally before appending
        // it, so they play in reverse order.
        for (int i = regions.size - 1; i >= 0; --i) {
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) regions.get(i);
            region.flip(true, false);
            this.frames.add(new TextureRegionDrawable((TextureRegion) regions.get(i)));
        }

        this.elapsed = 0.0F;
        this.frameDuration = 0.033F;
        this.finished = true;
        Animation<Drawable> anim = new Animation<>(0.033F, this.frames);
        // LOOP mode makes getKeyFrame wrap any elapsed time past the end back to the start.
        anim.setPlayMode(Animation.PlayMode.LOOP);
        this.animation = anim;
        // The icon starts on the first frame, and act swaps its drawable every frame.
        this.icon = new AtlasImage("meta_atlas", anim.getKeyFrame(0.0F));
        this.icon.setOrigin(1);
        this.addActor(this.icon);
        this.setOrigin(1);
    }

    @Override
    public void act(float delta) {
        // A new actor has finished set to true, so it keeps cycling by elapsed time with no end.
        if (this.finished || this.elapsed < this.totalDuration) {
            this.icon.image.setDrawable(this.animation.getKeyFrame(this.elapsed));
        } else if (this.looping) {
            this.icon.image.setDrawable(this.animation.getKeyFrame(this.totalDuration));
        }
        this.elapsed += delta;
        super.act(delta);
    }

    /**
     * Example: 20 frames, 2 loops and 1.2 seconds give a frame duration of 1.2 / 40 = 0.03 and a
     * totalDuration of 0.03 * 20 * 2 = 1.2. Zero loops or no frames make the float division give
     * an infinite or NaN frame duration.
     */
    public void setDuration(int loops, float duration) {
        int frameCount = this.frames.size;
        this.frameDuration = duration / (float) (frameCount * loops);
        this.totalDuration = this.frameDuration * (float) frameCount * (float) loops;
        // Always 0, so playback restarts from the first frame.
        this.elapsed = this.frameDuration * 0.0F;
        // Also recomputes the animation's full length for the new frame duration.
        this.animation.setFrameDuration(this.frameDuration);
        this.finished = false;
    }
}
