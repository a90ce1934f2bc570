package com.zentafen.three.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.board.PlayScreen;
import app.board.view.Square;
import app.bonus.chest.LevelScreen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.server.GameServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Stream;

/**
 * The start runner (README): launches the game as a device would and plays a script of touches read from the
 * file named by -Dscript, else from standard input: {@code tap X Y}, {@code drag X1 Y1 X2 Y2}, {@code back},
 * {@code type TEXT}, {@code wait SECONDS}. Prints each screen the game shows with its touchable actors, each
 * activity the game starts, and the game's log; once the game's activity finishes, the app ends.
 * The game's storage (preferences, local files) is kept between runs in the folder -Dplay.dir (default .play).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Play {
    public static void main(String[] args) throws Exception {
        String hosts = System.getProperty("play.hosts");
        if (hosts != null) {
            // Maven's JVM may have looked up host names already (its downloads): the game runs in a JVM of its own,
            // which takes its host names from the file from its start
            StringJoiner classpath = new StringJoiner(File.pathSeparator);
            for (URL url : ((URLClassLoader) Play.class.getClassLoader()).getURLs()) classpath.add(Path.of(url.toURI()).toString());
            List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Djdk.net.hosts.file=" + hosts, "-Drobolectric.usePreinstrumentedJars=false",
                    "--add-opens", "java.base/java.io=ALL-UNNAMED", "-cp", classpath.toString()));
            for (String key : new String[] {"script", "play.dir"}) {
                if (System.getProperty(key) != null) command.add("-D" + key + "=" + System.getProperty(key));
            }
            command.add(Play.class.getName());
            System.exit(new ProcessBuilder(command).inheritIO().start().waitFor());
        }
        Result result = JUnitCore.runClasses(Play.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private GameHost host;
    private String shownScreen = "";
    private List<String> shownActors = List.of();
    private int served;

    @Test
    public void play() throws IOException, InterruptedException {
        ShadowLog.stream = System.out;
        Path store = Path.of(System.getProperty("play.dir", ".play")).toAbsolutePath();
        Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
        copy(store, data);
        String script = System.getProperty("script");
        try (BufferedReader in = new BufferedReader(script != null && !script.isEmpty() ? new FileReader(script) : new InputStreamReader(System.in))) {
            host = GameHost.start();
            step("start", 6);
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                switch (w[0]) {
                    case "tap": host.tap(f(w[1]), f(w[2])); break;
                    case "drag": host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                    case "back": host.back(); break;
                    case "type": host.type(line.trim().substring(w[0].length()).trim()); break;
                    case "wait": host.seconds(f(w[1])); break;
                    default: System.out.println("?? unknown command: " + line); continue;
                }
                step(line.trim(), 1);
                if (host.activity.isFinishing()) break;
            }
        } finally {
            if (host != null) {
                if (host.activity.isFinishing()) host.end();
                else host.controller.pause().stop();
            }
            copy(data, store);
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    /** Runs the given seconds, then prints the screen and its touchable actors where they changed. */
    private void step(String what, float seconds) {
        host.seconds(seconds);
        Screen screen = host.screen();
        String name = screen == null ? "none" : screen.getClass().getName();
        List<String> actors = host.touchables();
        System.out.println(">> " + what);
        while (served < GameServer.LOG.size()) System.out.println("[server] " + GameServer.LOG.get(served++));
        for (Intent i; (i = shadowOf(host.activity).getNextStartedActivity()) != null; ) {
            System.out.println("[opens] " + i.getAction() + " " + i.getDataString());
        }
        if (host.activity.isFinishing()) System.out.println("[finishes] " + host.activity.getClass().getName());
        if (!name.equals(shownScreen) || !actors.equals(shownActors)) {
            System.out.println("== screen " + name);
            actors.forEach(a -> System.out.println("   " + a));
        }
        if (screen instanceof LevelScreen && PlayScreen.instance != null) printBoard();
        shownScreen = name;
        shownActors = actors;
    }

    /** The level's board as a player sees it: each gem's colour, top row first, and where its cells lie. */
    private static void printBoard() {
        StringBuilder rows = new StringBuilder();
        for (int row = 7; row >= 0; row--) {
            rows.append("   ");
            for (int column = 0; column < 8; column++) {
                Square square = PlayScreen.instance.board.grid.getCell(column, row);
                rows.append(square == null ? " " : square.piece == null ? "." : String.valueOf(square.piece.color)).append(' ');
            }
            rows.append('\n');
        }
        Vector2 first = BoardMoves.cell(0, 0), next = BoardMoves.cell(1, 1);
        System.out.printf("   board (gem colours, top row first); cell (c, r) is at x %.0f%+.1f*c, y %.0f%+.1f*r%n%s",
                first.x, next.x - first.x, first.y, next.y - first.y, rows);
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
