package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.bonus.chest.TutorialGameScreen;
import app.bonus.chest.load.LoadingScreen2;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.game.popup.start.StartLevelPopup;
import app.people.loader.Person;
import app.people.loader.PersonRepository;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;
import app.popup.offer.NoCoinsOffer;
import app.pvp.LevelData;
import app.pvp.PvpManager;
import app.pvp.RoadRival;
import app.ui.popup2.PvpPodiumScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

/**
 * A player at level 16 whose experiment turned PvP on plays from the PvP lobby: the start popup offers the
 * base bet, and its tutorial has the player raise it; with the PvP server failing, the versus screen returns to the
 * lobby with an error, and a late list of faces for that round leaves the next round's rivals alone; else Play
 * charges the fee and opens the versus screen, which takes two rivals from the PvP server for the player's level and
 * shows their names; the level is raced against them, and when both finish
 * first the podium ranks the player third, pays nothing and offers to play again; a race whose server goes away
 * ends in the lobby; a bet needs its fee in coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PvpTest {
    @Test
    public void betVersusRivalsAndPodium() {
        // a player past level 15 whose bucket fell in the experiment's PvP half (the record ExperimentHandler stored)
        MetaPlayer.atLevel(15).putBoolean("flag.animated.background", true)
                .putFloat("user.random.pos", 0.7f)
                .putString("user.exp", "{experiment_name:exp_rush_1_pvp,starting_time:1,ltv_exp_start:0,user_variant:1}").commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        closePopups(host);
        assertTrue(BoosterUtil.isPvpActive());
        assertEquals("maps_pvp", MatchGame.getSession().getPathPrefix());
        assertEquals(500, ItemWallet.getCoins());

        tap(host, "PlayLevelButton");
        host.seconds(2);
        StartLevelPopup popup = (StartLevelPopup) PopupManager.getInstance().current();
        assertEquals(0, popup.betIndex);
        assertEquals("250", popup.coinsLabel.getText().toString());
        // from level 15 the bet can be raised: the first time, a tutorial points at the plus button
        tap(host, popup.plusButton);
        assertEquals(1, popup.betIndex);
        assertEquals("500", popup.coinsLabel.getText().toString());
        assertTrue(MatchGame.getSession().hasFlag("flag.increase.bet.tutorial"));

        Vector2 play = host.find(MatchGame.getDisplayText("casino_start_popup_play_btn"));
        // with no PvP service on the server (it answers 404), the versus screen returns to the lobby and queues the error popup
        GameServer.Route server = GameServer.ROUTES.put("/rush/pvp/", (method, path, query, body) -> null);
        // and a slow faces service: the given-up round's list of faces comes back only once the next round has taken
        // its own two faces, and their pictures are answered only after that (or 0.1 s after it, when nothing comes);
        // routes are only replaced while a request waits, as the server reads them meanwhile
        GameServer.Route faces = GameServer.ROUTES.get("/api/data");
        CountDownLatch nextRoundsFaces = new CountDownLatch(1), lateList = new CountDownLatch(1);
        AtomicInteger lists = new AtomicInteger();
        GameServer.ROUTES.put("/api/data", (method, path, query, body) -> {
            if (lists.incrementAndGet() == 1) await(nextRoundsFaces, 20000);
            return faces.answer(method, path, query, body);
        });
        GameServer.ROUTES.put("/", (method, path, query, body) -> {
            if (path.equals("/0.png")) nextRoundsFaces.countDown(); // the next round's first picture
            if (path.equals("/2.png")) lateList.countDown(); // the late list's round took faces too
            if (path.equals("/0.png") || path.equals("/1.png")) {
                // the late list is read (48 faces left of the next round's 50, and its own 50) before either answer
                for (int i = 0; i < 200 && PersonRepository.getInstance().persons.size() < 98; i++) await(lateList, 10);
                await(lateList, 100);
            }
            return null;
        });
        host.tap(play.x, play.y);
        assertNotNull(LoadingScreen2.instance);
        until(host, () -> host.screen() instanceof MainScreen, 10);
        assertTrue(queued("error"));
        assertEquals(500, ItemWallet.getCoins());
        closePopups(host);
        GameServer.ROUTES.put("/rush/pvp/", server);

        tap(host, "PlayLevelButton");
        host.seconds(2);
        host.tap(play.x, play.y);
        assertSame(LoadingScreen2.instance, host.screen());
        until(host, () -> LoadingScreen2.instance.resultsShown && LoadingScreen2.instance.avatarCShown, 10);
        GameServer.ROUTES.put("/api/data", faces);
        GameServer.ROUTES.remove("/");
        assertTrue(GameServer.LOG.toString(), GameServer.LOG.stream().anyMatch(request -> request.startsWith("POST /rush/pvp/rivals {\"level\":16,\"players\":[")));
        PvpManager pvp = PvpManager.getInstance();
        assertEquals(2, pvp.levels.size);
        for (int rival = 1; rival <= 2; rival++) {
            RoadRival road = (RoadRival) pvp.getRival(rival);
            assertTrue(pvp.levels.contains(road.level, true));
            String slot = rival == 1 ? "avatar_a" : "avatar_c";
            assertEquals(road.getName(), ((c.e.a.x.TextAttachment) LoadingScreen2.instance.panel.scene.getAttachment("txt_" + slot, slot + "$bitmap_23.txt")).text);
        }
        // a rival whose run has few moves still spreads the run's whole time over them
        LevelData few = new LevelData();
        few.time = 40;
        few.moves = 2;
        float total = 0;
        for (float segment : new RoadRival(few, 30, new Person.PlaceholderPerson()).segmentTimers) {
            total += segment;
        }
        assertEquals(40, total, 1e-3);

        until(host, () -> host.screen() instanceof TutorialGameScreen, 10);
        assertEquals(250, ItemWallet.getCoins());
        // the player makes no move: both rivals finish, and the podium shows
        until(host, () -> PopupManager.getInstance().current() instanceof PvpPodiumScreen, 120);
        host.seconds(2);
        assertEquals(3, pvp.getPlayerRank());
        assertEquals(250, ItemWallet.getCoins());
        Vector2 again = host.find(MatchGame.getDisplayText("pvp_podium_play_again"));
        assertNotNull(host.touchables().toString(), again);

        // the player plays again with the last coins; the server goes away in the race, and after two failed
        // probes of the connection the player is back in the lobby, told of the lost connection
        host.tap(again.x, again.y);
        host.seconds(2);
        host.tap(play.x, play.y);
        until(host, () -> host.screen() instanceof TutorialGameScreen, 10);
        assertEquals(0, ItemWallet.getCoins());
        GameServer.ROUTES.remove("/rush/pvp/");
        until(host, () -> host.screen() instanceof MainScreen, 20);
        assertTrue(queued("disconnected"));
        GameServer.ROUTES.put("/rush/pvp/", server);

        // a bet needs its fee in coins: without them, Play offers coins instead of a match
        closePopups(host);
        tap(host, "PlayLevelButton");
        host.seconds(2);
        host.tap(play.x, play.y);
        host.seconds(1);
        assertTrue(PopupManager.getInstance().current() instanceof NoCoinsOffer);
        assertTrue(host.screen() instanceof MainScreen);
    }

    /** Whether the lobby has the action popup of that name queued among its tasks. */
    private static boolean queued(String name) {
        return TaskScheduler.tasks.stream().anyMatch(task -> task instanceof DelayedWorldTask
                && ((DelayedWorldTask) task).world instanceof ActionPopup && ((ActionPopup) ((DelayedWorldTask) task).world).name.equals(name));
    }

    /** A finger on the actor's centre. */
    private static void tap(GameHost host, Actor actor) {
        host.tap(actor);
        host.seconds(1);
    }

    /** Closes the popups the lobby opens by itself, as a player does with the back key. */
    private static void closePopups(GameHost host) {
        for (int i = 0; i < 10 && !PopupManager.getInstance().queue.isEmpty(); i++) {
            host.back();
            host.seconds(1);
        }
    }

    /** Runs frames until the condition holds, at most the given seconds of game time. */
    private static void until(GameHost host, BooleanSupplier condition, float seconds) {
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += 0.25f) {
            host.seconds(0.25f);
            try {
                Thread.sleep(5); // the game's HTTP answers come in on other threads
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void await(CountDownLatch latch, long millis) {
        try {
            latch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The centre, in screen pixels, of the first touchable actor of the given class. */
    private static Vector2 at(GameHost host, String type) {
        String actor = host.touchables().stream().filter(a -> a.startsWith(type + " ")).findFirst()
                .orElseThrow(() -> new AssertionError(type + " not in " + host.touchables()));
        String[] xy = actor.substring(actor.lastIndexOf('@') + 1).split(",");
        return new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
    }

    private static void tap(GameHost host, String type) {
        Vector2 centre = at(host, type);
        host.tap(centre.x, centre.y);
    }
}
