package com.zentafen.three.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;


/**
 * Clicks a widget by its class name or its text (pressed as {@link Press} does), and brings the game to the lobby as
 * a returning player.
 */
final class Clicks {
    private Clicks() {
    }

    /** A returning player past the first levels, who starts in the lobby. */
    static GameHost lobby() {
        MetaPlayer.atLevel(5).commit();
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
        if (actor.getListeners().size > 0 && (actor.getClass().getSimpleName().equals(what) || what.equals(GameHost.text(actor)))) {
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


    /** Presses and releases the widget at its centre, then runs a second of frames. */
    static void click(GameHost host, String what) {
        Actor actor = find(host, what);
        if (actor == null) throw new AssertionError("no " + what + " in " + host.touchables());
        click(host, actor);
    }

    static void click(GameHost host, Actor actor) {
        Press.press(host, actor);
    }
}
