package com.zentafen.three.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Presses an actor of the shown stages by its class or text, as a finger on its centre would: a touch down and up
 * fired at the actor itself.
 */
final class Press {
    private Press() {
    }

    /** The first visible actor of the given class on the stages that take input, or null. */
    static <T extends Actor> T find(GameHost host, Class<T> type) {
        for (Stage stage : host.stages()) {
            Actor found = find(stage.getRoot(), type);
            if (found != null) return type.cast(found);
        }
        return null;
    }

    private static Actor find(Actor actor, Class<?> type) {
        if (!actor.isVisible()) return null;
        if (type.isInstance(actor)) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The innermost shown actor with listeners whose first label reads {@code text}, or null. */
    static Actor withText(GameHost host, String text) {
        Actor[] found = new Actor[1];
        for (Stage stage : host.stages()) withText(stage.getRoot(), text, found);
        return found[0];
    }

    private static void withText(Actor actor, String text, Actor[] found) {
        if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled) return;
        if (actor.getListeners().size > 0 && text.equals(GameHost.text(actor))) found[0] = actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) withText(child, text, found);
        }
    }


    /** Presses the actor (which must be shown and touchable) and runs a second of frames. */
    static void press(GameHost host, Actor actor) {
        if (actor == null || actor.getStage() == null || actor.getTouchable() == Touchable.disabled) {
            throw new AssertionError("not pressable: " + actor + " in " + host.touchables());
        }
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        fire(actor, InputEvent.Type.touchDown, at);
        host.frames(1);
        fire(actor, InputEvent.Type.touchUp, at);
        host.seconds(1);
    }

    static void press(GameHost host, Class<? extends Actor> type) {
        press(host, find(host, type));
    }

    static void press(GameHost host, String text) {
        press(host, withText(host, text));
    }

    private static void fire(Actor actor, InputEvent.Type type, Vector2 at) {
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(at.x);
        event.setStageY(at.y);
        event.setPointer(0);
        event.setButton(0);
        actor.fire(event);
    }
}
