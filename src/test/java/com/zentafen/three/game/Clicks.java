package com.zentafen.three.game;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of H1112's jobs: clicks a widget by its class or its text wherever the layout puts it (some lobby
 * widgets still lie off screen), and brings the game to the lobby as a returning player.
 */
final class Clicks {
    private Clicks() {
    }

    /** A returning player past the first levels, who starts in the lobby. */
    static GameHost lobby() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putInt("last.cum.level", 5).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        return host;
    }

    /** The visible widget with listeners whose class simple name or first text is {@code what}, or null. */
    static Actor find(GameHost host, String what) {
        for (Stage stage : host.stages()) {
            Actor found = find(stage.getRoot(), what);
            if (found != null) return found;
        }
        return null;
    }

    private static Actor find(Actor actor, String what) {
        if (!actor.isVisible()) return null;
        if (actor.getListeners().size > 0 && (actor.getClass().getSimpleName().equals(what) || what.equals(text(actor)))) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                String text = text(child);
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Presses and releases the widget at its centre, then runs a second of frames. */
    static void click(GameHost host, String what) {
        Actor actor = find(host, what);
        if (actor == null) throw new AssertionError("no " + what + " in " + host.touchables());
        click(host, actor);
    }

    static void click(GameHost host, Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            event.setPointer(0);
            event.setButton(0);
            actor.fire(event);
        }
        host.seconds(1);
    }
}
