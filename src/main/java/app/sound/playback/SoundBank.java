/*
 * Keeps the sound id table, preloads each sound once and plays sounds on a single background
 * thread. loadSoundFiles fills soundFiles with file names under sounds/ and loads every entry into
 * preloadedSounds, so it must run before either play method. Both play methods return at once when
 * sound is off globally or in the session, or when the id is already counted in playCounts.
 * Otherwise they count the id and hand the play to soundExecutor. Nothing in this class lowers a
 * count, so each id plays at most once here.
 */
package app.sound.playback;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;

import app.game.GameConstants;
import app.game.MatchThreeGame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundBank {
    /**
     * One worker thread, so plays run in the order they were submitted and never block the caller.
     */
    public static final ExecutorService soundExecutor = Executors.newSingleThreadExecutor();
    public static final IntMap<String> soundFiles = new IntMap<>(127, 0.8f);
    /**
     * Indexed by sound id, so ids must lie in 0 to 126; every id mapped below does.
     */
    public static final int[] playCounts = new int[127];
    /**
     * Must be set by loadSoundFiles before any play call, since the play methods call get on it.
     */
    public static IntMap<Sound> preloadedSounds;
    public static float elapsed = 0.0f;

    public static void loadSoundFiles() {
        IntMap<String> sounds = SoundBank.soundFiles;
        // Several ids share a file: 16 and 17, 22 to 25, and 110 and 120. loadSound returns the
        // manager's cached Sound for a repeated path, so these ids share one instance.
        sounds.put(16, "button1.mp3");
        sounds.put(17, "button1.mp3");
        sounds.put(18, "locked.mp3");
        sounds.put(21, "stars_appear.mp3");
        sounds.put(22, "bonus.mp3");
        sounds.put(23, "bonus.mp3");
        sounds.put(24, "bonus.mp3");
        sounds.put(25, "bonus.mp3");
        sounds.put(34, "level_up.mp3");
        sounds.put(35, "level_complete.mp3");
        sounds.put(36, "new_world.mp3");
        sounds.put(40, "shuffle.mp3");
        sounds.put(42, "flip.mp3");
        sounds.put(45, "object_fell.mp3");
        sounds.put(48, "match_3.mp3");
        sounds.put(49, "match_more.mp3");
        sounds.put(52, "add_hyper.mp3");
        sounds.put(53, "effect_lightning.mp3");
        sounds.put(54, "effect_flame.mp3");
        sounds.put(55, "effect_hyper.mp3");
        sounds.put(56, "effect_cracker.mp3");
        sounds.put(58, "wrong_move.mp3");
        sounds.put(59, "purchase.mp3");
        sounds.put(60, "coin.mp3");
        sounds.put(69, "barrel_break.mp3");
        sounds.put(70, "barrels_cont_break.mp3");
        sounds.put(71, "book_fall.mp3");
        sounds.put(72, "chain_break.mp3");
        sounds.put(73, "ice_break.mp3");
        sounds.put(74, "ice_freeze.mp3");
        sounds.put(75, "box_break.mp3");
        sounds.put(76, "chest_break.mp3");
        sounds.put(77, "affected_break.mp3");
        sounds.put(78, "hammer_hit.mp3");
        sounds.put(79, "arrow_shoot.mp3");
        sounds.put(80, "rocket.mp3");
        sounds.put(81, "collect_object.mp3");
        sounds.put(82, "collect_diamond.mp3");
        sounds.put(83, "shell_open.mp3");
        sounds.put(84, "shell_broke.mp3");
        sounds.put(85, "under_jewel.mp3");
        sounds.put(86, "wood_shield.mp3");
        sounds.put(87, "coral_transfer.mp3");
        sounds.put(88, "coral_collect.mp3");
        sounds.put(90, "fireworks.mp3");
        sounds.put(91, "bonus_chest_card.mp3");
        sounds.put(92, "bonus_chest_open.mp3");
        sounds.put(93, "daily_bonus.mp3");
        sounds.put(97, "power_up_give_1.mp3");
        sounds.put(98, "power_up_give_2.mp3");
        sounds.put(99, "power_up_give_3.mp3");
        sounds.put(100, "star_achieved_1.mp3");
        sounds.put(101, "star_achieved_2.mp3");
        sounds.put(102, "star_achieved_3.mp3");
        sounds.put(110, "flame_missle.mp3");
        sounds.put(112, "effect_cracker_missle.mp3");
        sounds.put(111, "rocket_missle.mp3");
        sounds.put(113, "destroy_by_3_matches_first_break.mp3");
        sounds.put(114, "destroy_by_3_matches_second_break.mp3");
        sounds.put(115, "destroy_by_3_matches_third_break.mp3");
        sounds.put(116, "sfx_01_pyramid_ring_out.mp3");
        sounds.put(117, "sfx_02_pyramid_ring_out.mp3");
        sounds.put(118, "sfx_03_pyramid_ring_out.mp3");
        sounds.put(119, "sfx_04_pyramid_ring_break.mp3");
        sounds.put(120, "flame_missle.mp3");
        sounds.put(121, "fire_light.mp3");
        sounds.put(122, "rocket_launch.mp3");
        sounds.put(123, "rocket_bubble.mp3");
        sounds.put(124, "bricks_b.mp3");
        sounds.put(125, "ceramic_a.mp3");
        sounds.put(126, "woosh_item.mp3");

        // Replaced on every call; each entry loads synchronously, so this blocks until every file
        // is read.
        preloadedSounds = new IntMap<Sound>(127, 0.8f);
        for (IntMap.Entry<String> entry : sounds.entries()) {
            preloadedSounds.put(entry.key, MatchThreeGame.getRegistry().loadSound(entry.value));
        }
    }

    /**
     * synchronized makes the count check and the increment one step for concurrent playSound
     * calls, so two threads cannot both start the same id.
     */
    public static synchronized void playSound(int sound_id) {
        if (!GameConstants.soundEnabled) return;
        if (!MatchThreeGame.instance.getSession().isSoundEnabled()) return;
        // Example: the first call for id 60 sees 0, passes and sets the count to 1; any later call
        // sees 1 and returns.
        if (playCounts[sound_id] >= 1) {
            return;
        }
        Sound sound = preloadedSounds.get(sound_id);
        // Ids with no file, such as 19, stop here without being counted.
        if (sound == null) return;
        playCounts[sound_id]++;
        soundExecutor.execute(() -> {
            sound.play();
        });
    }

    public static void playSoundWithVolume(int sound_id, float volume) {
        if (!GameConstants.soundEnabled) return;
        if (!MatchThreeGame.instance.getSession().isSoundEnabled()) return;
        if (playCounts[sound_id] >= 1) {
            return;
        }
        Sound sound = preloadedSounds.get(sound_id);
        if (sound == null) return;
        playCounts[sound_id]++;
        // Same checks as playSound, but the task plays the sound and sets the given volume on the
        // id that play returns.
        soundExecutor.execute(new VolumePlayTask(sound, volume));
    }

}
