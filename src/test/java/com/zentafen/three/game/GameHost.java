package com.zentafen.three.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.game.MatchThreeGame;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.GameServer;
import standin.server.TimeServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of a device, for the start runner and the tests: builds {@link AndroidLauncher} in
 * Robolectric, gives it a GL that answers every call (the GPU is not rebuilt), loads libGDX's desktop natives,
 * drives frames of 1/60 s and passes touches and the back key to the game.
 */
public final class GameHost {
    public static final int WIDTH = 720, HEIGHT = 1280;
    private static final float FRAME = 1f / 60;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10;

    private GameHost() {
        new SharedLibraryLoader().load("gdx");
        serveLocally();
        // a device has been up far longer than a second when the game starts (Robolectric's clock starts at 100 ms)
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // the device plays any music file: a ten-minute clip that prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        // the network is up: a device tells the receivers that registered for it (after they did, as a device does)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        graphics = (AndroidGraphics) Gdx.graphics;
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        graphics.onSurfaceCreated(gl10, null);
        graphics.setGL20(fakeGl());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /**
     * The device's network: every http and https address the game asks for is served by the local stand-in; the time
     * server's name resolves to this machine (pom.xml), where the local time stand-in answers.
     */
    private static void serveLocally() {
        try {
            TimeServer.start();
            URL local = new URL(GameServer.start() + "/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL(local, url.getFile()).openConnection();
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Error alreadyServed) {
            // a second host in this JVM: the first one's network stays
        }
    }

    public static GameHost start() {
        return new GameHost();
    }

    /**
     * A GL that accepts every call: ints answer 1 (a frame buffer is complete), booleans true, strings "",
     * int out-buffers get 1.
     */
    private static GL20 fakeGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    if (args != null) {
                        for (Object arg : args) {
                            if (arg instanceof IntBuffer) {
                                IntBuffer buffer = (IntBuffer) arg;
                                for (int i = buffer.position(); i < buffer.limit(); i++) buffer.put(i, 1);
                            }
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (type == int.class) return 1;
                    if (type == boolean.class) return true;
                    if (type == String.class) return "";
                    if (type == float.class) return 0f;
                    return null;
                });
    }

    /** Runs the given number of frames, each 1/60 s of game time. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            try {
                Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
                last.setAccessible(true);
                last.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public void seconds(float seconds) {
        frames(Math.max(1, Math.round(seconds / FRAME)));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ((AndroidInput) Gdx.input).onTouch(graphics.getView(), event);
        event.recycle();
        frames(1);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** A finger on the actor's centre. */
    public void tap(Actor actor) {
        Vector2 centre = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Types the text on a hardware keyboard, a key for each character, into the field that has the focus. */
    public void type(String text) {
        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (char c : text.toCharArray()) {
            KeyEvent[] keys = keyboard.getEvents(new char[] {c});
            // a character that has no key on it comes as the keyboard's text
            if (keys == null) keys = new KeyEvent[] {new KeyEvent(SystemClock.uptimeMillis(), String.valueOf(c), KeyCharacterMap.VIRTUAL_KEYBOARD, 0)};
            for (KeyEvent key : keys) activity.dispatchKeyEvent(key);
            frames(1);
        }
        frames(2);
    }

    /**
     * Ends the app once its activity finishes, as a device does: the activity pauses, stops and is destroyed, and a
     * render thread, which a device keeps drawing until then, runs the game's dispose; the app ends after it.
     */
    public void end() throws InterruptedException {
        Thread render = new Thread(() -> {
            try {
                Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
                destroy.setAccessible(true);
                while (!destroy.getBoolean(graphics)) Thread.sleep(5);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(gl10);
        });
        render.start();
        controller.pause().stop().destroy();
        render.join();
    }

    /** The screen the game shows: MatchGame hands its screens to MatchThreeGame. */
    public Screen screen() {
        return MatchThreeGame.instance.getScreen();
    }

    /** The stages that take input now. */
    public List<Stage> stages() {
        List<Stage> stages = new ArrayList<>();
        collect(Gdx.input.getInputProcessor(), stages);
        return stages;
    }

    private static void collect(InputProcessor processor, List<Stage> stages) {
        if (processor instanceof Stage) stages.add((Stage) processor);
        if (processor instanceof InputMultiplexer) {
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) collect(p, stages);
        }
    }

    /**
     * Touchable, visible actors with listeners: {@code Class name 'text' @x,y}, with the actor's name if it has one,
     * the first text it shows, and x,y its centre in screen pixels.
     */
    public List<String> touchables() {
        List<String> found = new ArrayList<>();
        for (Stage stage : stages()) walk(stage, stage.getRoot(), found);
        return found;
    }

    /** The centre, in screen pixels, of the touchable actor that shows {@code text}, or null. */
    public Vector2 find(String text) {
        for (String line : touchables()) {
            if (line.contains(" '" + text + "' ")) {
                String[] xy = line.substring(line.lastIndexOf('@') + 1).split(",");
                return new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
        }
        return null;
    }

    /** The first text the actor shows: its own, or its first child's that has one; null if none. */
    static String text(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextField) return ((TextField) actor).getText();
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                String text = text(child);
                if (text != null) return text;
            }
        }
        return null;
    }

    private static void walk(Stage stage, Actor actor, List<String> found) {
        if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled) return;
        if (actor.getListeners().size > 0 && actor.getTouchable() == Touchable.enabled) {
            Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            stage.stageToScreenCoordinates(centre);
            String name = actor.getName() == null ? "" : " " + actor.getName();
            String text = text(actor) == null ? "" : " '" + text(actor).replace('\n', ' ') + "'";
            found.add(actor.getClass().getSimpleName() + name + text + " @" + Math.round(centre.x) + "," + Math.round(centre.y));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) walk(stage, child, found);
        }
    }
}
