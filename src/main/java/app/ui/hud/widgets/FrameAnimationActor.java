package app.ui.hud.widgets;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Iterator;

/**
 * Plays the named region's frames, then the golden_ticket_fly frames from piggy_bank_atlas in
 * reverse order.
 */
public class FrameAnimationActor extends Group {
    public float totalDuration;
    public boolean looping = true;
    public c.b.a.x.a_2<c.b.a.w.a.t.h_2> frames;
    public float elapsed;
    public float frameDuration;
    public boolean finished;
    public c.b.a.s.q.a_2<c.b.a.w.a.t.h_2> animation;
    public AtlasImage icon;

    public FrameAnimationActor(String atlasName, String regionName) {
        MatchGame game = MatchGame.instance;

        c.b.a.x.a_2 regions = MatchThreeGame.findAtlasData(atlasName).w(regionName);
        this.frames = new c.b.a.x.a_2<>(true, regions.c_4);
        Iterator iterator = regions.iterator();
        float w = 0.0f, h = 0.0f;
        while (iterator.hasNext()) {
            c.b.a.s.q.v region = (c.b.a.s.q.v) iterator.next();
            this.frames.b(new c.b.a.w.a.t.n(region));
            // The size is the largest width and height among the named frames. The appended frames
            // do not affect it.
            if (w < region.f) w = region.f;
            if (h < region.g) h = region.g;
        }
        this.setSize(w, h);

        regions = MatchThreeGame.findAtlasData("piggy_bank_atlas").w("golden_ticket_fly");

        // Walks from last to first, so the appended frames play in reverse.
        for (int i = regions.c_4 - 1; i >= 0; --i) {
            c.b.a.s.q.u.b_2 region = (c.b.a.s.q.u.b_2) regions.get(i);
            region.a(true, false);
            this.frames.b(new c.b.a.w.a.t.n((c.b.a.s.q.v) regions.get(i)));
        }

        this.elapsed = 0.0F;
        this.frameDuration = 0.033F;
        // With finished true and totalDuration 0, the frame follows elapsed until setDuration is
        // called.
        this.finished = true;
        c.b.a.s.q.a_2 anim = new c.b.a.s.q.a_2<>(0.033F, this.frames);
        anim.f = 3;
        this.animation = anim;
        this.icon = new AtlasImage("meta_atlas", (c.b.a.w.a.t.h_2) anim.a(0.0F));
        this.icon.setOrigin(1);
        this.addActor(this.icon);
        this.setOrigin(1);
    }

    @Override
    public void act(float delta) {
        // Within totalDuration the frame follows elapsed. After that, the final time is held when
        // looping, and otherwise the frame is left as it is.
        if (this.finished || this.elapsed < this.totalDuration) {
            this.icon.image.setFrame(this.animation.a(this.elapsed));
        } else if (this.looping) {
            this.icon.image.setFrame(this.animation.a(this.totalDuration));
        }
        this.elapsed += delta;
        super.act(delta);
    }

    public void setDuration(int loops, float duration) {
        int frameCount = this.frames.c_4;
        // For example, 30 frames, 2 loops and 2 seconds give a frame duration of 1/30 s and a
        // total of 2 s. Zero loops or zero frames divide by zero.
        this.frameDuration = duration / (float) (frameCount * loops);
        this.totalDuration = this.frameDuration * (float) frameCount * (float) loops;
        this.elapsed = this.frameDuration * 0.0F;
        this.animation.b = this.frameDuration;
        c.b.a.s.q.a_2 anim = this.animation;
        // Recomputes the animation's full length for the new frame duration.
        anim.c_4 = anim.a.length * this.frameDuration;
        this.finished = false;
    }
}
