/*
 * Abstract Spine chest actor in which one chest skeleton actor and getItemCount item actors share
 * one asset and all report to this listener, while subclasses supply slot tables, step groups,
 * bone names, animation names and sound ids. A sequence starts by setting flags, waitCount and
 * animating, then playing slots. While animating, each non-looping completion of a slot animation
 * plays the outSlots entry at the same index and counts waitCount down. In full mode steps advance
 * until none is left; otherwise the first completion ends the sequence. At the end, effects spawn
 * at the bones of counterFlags groups and onFinish runs after a delay.
 */
package app.ui.chest;

import app.ui.effects.EffectGroup;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;

import app.actors.SkeletonAsset;
import app.audio.SoundManager;
import app.chest.save.AnalyticsHolder;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.network2.BitFlags;
import app.ui.action.ScaledDrawAction;

import java.util.ArrayList;

public abstract class ChestAnimationActor extends ScaledDrawAction implements AnimationState.AnimationStateListener {
    public SkeletonAsset data;
    public AreaActor chestActor;
    public ArrayList<AreaActor> itemActors;
    /**
     * Each entry's index in slots is its bit in itemFlags and the value that step groups list.
     * outSlots is parallel, and outSlots[i] plays when slots[i] completes.
     */
    public SlotEntry[] slots;
    public SlotEntry[] outSlots;
    /**
     * Each row lists the slot indexes that start together as one step. animNames holds, for each
     * group bit in counterFlags, the bone names where effects spawn.
     */
    public int[][] stepGroups;
    public String[][] animNames;

    public boolean animating;
    public boolean fullAnimation;
    /**
     * Gap in seconds between slots started in one step. playNextStep halves it after each step
     * that plays, so a start value of 0.5 gives gaps of 0.5, 0.25 and then 0.125.
     */
    public float timeScale;
    public int stepIndex;
    public BitFlags counterFlags;
    public BitFlags bonusFlags;
    public BitFlags itemFlags;
    public Runnable onFinish;
    /**
     * Number of slot animations started but not yet completed. complete counts it down and treats
     * zero as the end of a step.
     */
    public int waitCount;
    public EffectGroup overlayMark;

    public abstract String getKeyPrefix();
    public abstract String getSkinName();
    public abstract int getItemCount();
    public abstract int getGroupCount();
    public abstract float getActorWidth();
    public abstract float getActorHeight();
    public abstract SlotEntry[] createSlots();
    public abstract SlotEntry[] createSlotsFromConfig();
    public abstract int[][] createStepGroups();
    public abstract String[][] createAnimNames();
    public abstract String getIdleAnim();
    public abstract String getWaitAnim();
    public abstract int[] getSoundIds();

    /**
     * The abstract getters run here before the subclass's own field initialisers, so their results
     * must not depend on subclass fields.
     */
    public ChestAnimationActor(SkeletonAsset resources) {
        Touchable disabled = Touchable.disabled;
        this.data = resources;
        this.fullAnimation = false;
        this.chestActor = new AreaActor(resources);
        this.chestActor.setTouchable(disabled);
        this.chestActor.animState.addListener(this);
        this.addActor(this.chestActor);
        float scale = resources.loader.getScale();
        this.setSize(this.getActorWidth() * scale, this.getActorHeight() * scale);
        this.initAnimations();
        ArrayList<AreaActor> list = new ArrayList<>();

        for (int i = 0; i < this.getItemCount(); ++i) {
            AreaActor itemActor = new AreaActor(this.data);
            itemActor.animState.addListener(this);
            list.add(itemActor);
            itemActor.setTouchable(disabled);
        }

        this.itemActors = list;

        for (int i = 0; i < this.itemActors.size(); ++i) {
            this.addActor(this.itemActors.get(i));
        }

        this.slots = this.createSlots();
        this.outSlots = this.createSlotsFromConfig();
        this.stepGroups = this.createStepGroups();
        this.animNames = this.createAnimNames();
        this.itemFlags = new BitFlags();
        Preferences prefs = MatchGame.getPrefs();
        String key = this.getKeyPrefix() + "_ITEMS_FLAGS_KEY";
        // Unlock bits persist under the subclass key prefix plus _ITEMS_FLAGS_KEY. A missing key
        // gives 0, which means no item is flagged.
        this.itemFlags.bits = prefs.getInteger(key, 0);
        this.bonusFlags = new BitFlags();
        this.counterFlags = new BitFlags();
        this.onInit();
        EffectGroup overlay = new EffectGroup();
        this.overlayMark = overlay;
        this.addActor(overlay);
        this.animating = false;
        this.waitCount = 0;
    }

    public void onInit() {}

    /**
     * Holds which actor plays, the animation name, the Spine track index it occupies and whether
     * it loops.
     */
    public static class SlotEntry {
        public AreaActor actor;
        public String name;
        public int index;
        public boolean loop;

        public SlotEntry(AreaActor actor, String name, int index, boolean loop) {
            this.actor = actor;
            this.name = name;
            this.index = index;
            this.loop = loop;
        }
    }

    // Plays every flagged slot of the current step group, each one a bit later than the one before.
    public final void playNextStep() {
        // Steps with no flagged slot are skipped by advancing stepIndex. The loop stops on the
        // first step that plays something, without advancing past it, or when steps run out, in
        // which case waitCount is unchanged. Example: groups {{0,1},{2}} with only bit 2 set skip
        // step 0 and play slot 2 at delay 0.
        boolean played = false;
        float delayed = 0.0F;

        while (!played) {
            int stepIndex = this.stepIndex;
            int[][] groups = this.stepGroups;
            if (stepIndex >= groups.length) {
                break;
            }

            int[] attachments = groups[stepIndex];
            for (int i = 0; i < attachments.length; ++i) {
                if (this.itemFlags.get(attachments[i])) {
                    this.playSlot(this.slots[attachments[i]], delayed);
                    this.waitCount++;
                    this.animating = true;
                    delayed += this.timeScale;
                    played = true;
                }
            }

            if (played) {
                this.timeScale /= 2.0F;
            } else {
                ++this.stepIndex;
            }
        }
    }

    // Spawns an effect at the world position of each named bone of the flagged groups.
    public final void spawnFlaggedItems() {
        // Effects come from the hyperSprite pool and are reset before use. Sound 139 plays once
        // per call, and only if at least one effect spawned.
        boolean spawned = false;

        for (int groupIndex = 0; groupIndex < this.getGroupCount(); ++groupIndex) {
            if (this.counterFlags.get(groupIndex)) {
                String[] nameArray = this.animNames[groupIndex];
                for (int nameIndex = 0; nameIndex < nameArray.length; ++nameIndex) {
                    String name = nameArray[nameIndex];
                    // A name with no matching bone leaves x and y at 0, so its effect spawns at
                    // the chest actor's origin.
                    Bone bone = this.chestActor.skeleton.findBone(name);
                    float x = 0.0F;
                    float y = 0.0F;

                    // Adds x and y over every link in the parent chain until null.
                    for (; bone != null; bone = bone.getParent()) {
                        x += bone.getX();
                        y += bone.getY();
                    }

                    ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) BoosterUtil.hyperSprite.obtain();
                    effect.reset(true);
                    this.overlayMark.addTrackedEffect(effect, this.chestActor, x, y);
                    spawned = true;
                }
            }
        }

        if (spawned) {
            SoundManager.play(139);
        }
    }

    public final void playSlot(SlotEntry entry, float offset) {
        // Clearing the track first makes the offset count from now rather than from the end of
        // whatever was already queued on it.
        entry.actor.animState.clearTrack(entry.index);
        entry.actor.animState.addAnimation(entry.index, entry.name, entry.loop, offset);
    }

    @Override
    public void act(float delta) {
        if (this.fullAnimation) {
            // Full replays run at 1.2 times speed: a 0.1 s frame advances the children and
            // actions, including the onFinish delay, by 0.12 s.
            delta *= 1.2F;
        }

        super.act(delta);
    }

    public void initAnimations() {
        // Queues the idle animation once, steps 0.2 s so its pose applies at once, then loops the
        // animation named by getSkinName after it.
        this.chestActor.animState.clearTracks();
        String anim = this.getIdleAnim();
        this.chestActor.animState.addAnimation(0, anim, false, 0.0F);
        this.chestActor.act(0.2F);
        anim = this.getSkinName();
        this.chestActor.animState.addAnimation(0, anim, true, 0.0F);
    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {
        // Only play_audio events whose int value is below the sound list length play a sound. Others are
        // ignored.
        if (event.getData().getName().equals("play_audio") && this.getSoundIds().length > event.getInt()) {
            SoundManager.play(this.getSoundIds()[event.getInt()]);
        }
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        // Completions are ignored unless a sequence is animating, and looping entries are
        // ignored too.
        if (this.animating && !entry.getLoop()) {
            // Finds the first slot whose name matches the finished animation, so slots that share
            // a name map to the lowest index.
            int index = -1;
            String animationName = entry.getAnimation().getName();

            for (int i = 0; i < this.slots.length; ++i) {
                if (animationName.equals(this.slots[i].name)) {
                    index = i;
                    break;
                }
            }

            // With no match the problem is reported to telemetry instead of being thrown, and
            // waitCount stays as it was.
            if (index == -1) {
                String msg = "index out of bound crush index = -1, length = " + this.outSlots.length;
                msg = msg + "\nparams: animationName = " + animationName;
                msg = msg + "\n        isInActiveAnimation = " + this.animating;
                msg = msg + "\n        waitAnimation = " + this.waitCount;
                msg = msg + "\n        isRunFullAnimation = " + this.fullAnimation + "\n";
                RuntimeException th = new RuntimeException(msg);
                AnalyticsHolder.telemetry.recordException(th);
                return;
            }

            this.playSlot(this.outSlots[index], 0.0F);
            --this.waitCount;
            // In full mode the last completion of a step starts the next step. If nothing more
            // plays, the sequence ends and onFinish runs after 0.5 s. While waitCount is above
            // zero nothing else happens.
            if (this.fullAnimation && this.waitCount == 0) {
                ++this.stepIndex;
                this.playNextStep();
                if (this.waitCount == 0) {
                    this.spawnFlaggedItems();
                    this.animating = false;
                    this.fullAnimation = false;
                    if (this.onFinish != null) {
                        this.addAction(Actions.delay(0.5F, Actions.run(new RunPendingCallbackSecond(this))));
                        return;
                    }
                }

                return;
            }

            // In single mode, which ApplyNextState sets up with waitCount 1, the first qualifying
            // completion ends the sequence and onFinish runs after 0.7 s.
            if (!this.fullAnimation) {
                this.spawnFlaggedItems();
                this.animating = false;
                if (this.onFinish != null) {
                    this.addAction(Actions.delay(0.7F, Actions.run(new RunPendingCallback(this))));
                }
            }
        }
    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {
    }

    @Override
    public void end(AnimationState.TrackEntry entry) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {
    }
}
