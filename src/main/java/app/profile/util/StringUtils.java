package app.profile.util;

import app.chest.save.MatchGame;
import app.profile.ProfilePicsTextureManager;
import app.profile.SessionManager;
import app.ui.listeners.ButtonTapListener;
import app.ui.listeners.ScaleOnPressListener;
import app.ui.listeners.VibrateListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

/**
 * The game's static helpers: design sizes, click binding, actor geometry, text building, the
 * player's name and avatar, and small motion formulas.
 */
public class StringUtils {

    /**
     * Design pixels to stage units. The stage keeps the 480x800 design area (GameViewport), so a
     * design size is used as it is.
     */
    public static float dp(float value) {
        return value;
    }

    public static float dp(int value) {
        return value;
    }

    /** Scales a design size and rounds it to a whole pixel. */
    public static float snap(float value) {
        return Math.round(dp(value));
    }

    /** Runs the task when the actor is clicked; the actor shrinks while pressed and gives tap feedback. */
    public static void onClick(Actor actor, final Runnable task) {
        actor.addListener(new ScaleOnPressListener());
        actor.addListener(new VibrateListener());
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                task.run();
            }
        });
    }

    /** As onClick, and each click is reported as a tap of the button named itemId. */
    public static void onClick(Actor actor, String itemId, Runnable task) {
        actor.addListener(new ButtonTapListener(itemId));
        onClick(actor, task);
    }

    /** As onClick, and each click is reported as a tap of itemId in the given context, e.g. "popup(SHOP)". */
    public static void onClick(Actor actor, String itemId, String context, Runnable task) {
        actor.addListener(new ButtonTapListener(itemId, context));
        onClick(actor, task);
    }

    /** Runs the task once, on the actor's next act. */
    public static void addRunAction(Actor actor, Runnable task) {
        actor.addAction(Actions.run(task));
    }

    /** Greys the actor out, child by child for a group. */
    public static void disable(Actor actor) {
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                disable(child);
            }
        } else {
            actor.setColor(Color.GRAY);
        }
    }

    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String concat(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    /** The prefix followed by the index, e.g. "gas_station_item_description_3". */
    public static String getDescription(int index, CharSequence prefix) {
        return new StringBuilder(prefix).append(index).toString();
    }

    /** Replaces the builder's text with the time left, "mm:ss" or "h:mm:ss"; a negative time shows as zero. */
    public static void appendTime(StringBuilder text, long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds / 60L % 60L;
        text.setLength(0);
        if (hours > 0L) {
            text.append(hours).append(':');
        }
        text.append(String.format("%02d:%02d", minutes, seconds % 60L));
    }

    /** (target - current) / divisor + base: with base equal to current, a 1/divisor step toward target. */
    public static float approach(float target, float current, float divisor, float base) {
        return (target - current) / divisor + base;
    }

    /** Moves the base by (from - to) * factor; with base equal to to this is a linear blend. */
    public static float blend(float from, float to, float factor, float base) {
        return (from - to) * factor + base;
    }

    /** Distance covered in time t from speed v under acceleration a. */
    public static float displacement(float v, float a, float t) {
        return v * t + a * t * t / 2.0F;
    }

    public static String localize(String key) {
        return MatchGame.getDisplayText(key);
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static HashMap<String, Object> mapOf(String key, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static String getPlayerName() {
        return MatchGame.getPrefs().getString("USER_NAME_PREF_KEY", "Player");
    }

    public static void setUserName(String name) {
        MatchGame.getPrefs().putString("USER_NAME_PREF_KEY", name).flush();
    }

    public static String getAvatarName() {
        return MatchGame.getPrefs().getString("USER_AVATAR_PIC_REGION_KEY", "avatar_39_general");
    }

    /** Chooses a bot avatar by region name in place of the Facebook picture. */
    public static void setAvatarName(String name) {
        Preferences prefs = MatchGame.getPrefs();
        prefs.putString("USER_AVATAR_PIC_REGION_KEY", name);
        prefs.putBoolean("UserAvatarPic_IS_USE_FACEBOOK_PIC", false).flush();
    }

    /** Drops the chosen avatar, so the Facebook picture is shown. */
    public static void clearAvatar() {
        Preferences prefs = MatchGame.getPrefs();
        prefs.remove("USER_AVATAR_PIC_REGION_KEY");
        prefs.putBoolean("UserAvatarPic_IS_USE_FACEBOOK_PIC", true).flush();
    }

    /** True while the Facebook picture is the player's avatar. */
    public static boolean isAvatarSelected() {
        return MatchGame.getPrefs().getBoolean("UserAvatarPic_IS_USE_FACEBOOK_PIC", false);
    }

    /** The signed-in user's picture, or the default avatar when there is none. */
    public static TextureRegion getFacebookAvatar() {
        ProfilePicsTextureManager pictures = ProfilePicsTextureManager.getInstance();
        return SessionManager.session == null ? pictures.getDefaultAvatar() : pictures.getTexture(SessionManager.session);
    }

    /** Stage x of the actor's point at the alignment (Align flags). */
    public static float alignedX(Actor actor, int align) {
        return actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getX(align) - actor.getX(), 0.0F)).x;
    }

    /** Stage y of the actor's point at the alignment (Align flags). */
    public static float alignedY(Actor actor, int align) {
        return actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0.0F, actor.getY(align) - actor.getY())).y;
    }

    public static float centerX(Actor actor, int align) {
        return alignedX(actor, align);
    }

    public static float centerY(Actor actor, int align) {
        return alignedY(actor, align);
    }

    /** The x that puts the actor's 1/divisor width point at x, e.g. divisor 2 centres it on x. */
    public static float centerX(Actor actor, float divisor, float x) {
        return offsetX(actor, divisor, x);
    }

    public static float offsetX(Actor actor, float divisor, float x) {
        return x - actor.getWidth() / divisor;
    }

    public static float offsetY(Actor actor, float divisor, float y) {
        return y - actor.getHeight() / divisor;
    }

    public static float offsetByHeight(Actor actor, float divisor, float y) {
        return offsetY(actor, divisor, y);
    }

    /** Stage x of the actor's bottom-left corner. */
    public static float getAbsoluteX(Actor actor) {
        return actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
    }

    public static float getAbsoluteY(Actor actor) {
        return actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y;
    }

    public static void setActorY(Actor actor, float y) {
        actor.setY(dp(y));
    }

    /** Puts target at x, dy above the reference actor's point at the alignment. */
    public static void placeRelative(Actor reference, int align, float dy, Actor target, float x) {
        target.setPosition(x, reference.getY(align) + dy);
    }

    /** Adds both actors to the group and returns the width of the second, which the group takes. */
    public static float addActorsGetWidth(Group group, Actor first, Actor second) {
        group.addActor(first);
        group.addActor(second);
        return second.getWidth();
    }

    /** Sizes the group to the width and the actor's height, with its origin at the alignment. */
    public static void setGroupSize(Actor actor, Group group, float width, int align) {
        group.setSize(width, actor.getHeight());
        group.setOrigin(align);
    }

    /** Scales the actor's size: the given width, and the height by the factor. */
    public static void scaleSize(Actor actor, float scale, float width) {
        actor.setSize(width, actor.getHeight() * scale);
    }
}
