package com.zentafen.three.game;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bonus.chest.MainScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PvpTest {
    @Test
    public void pvp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE).edit()
                .putInt("user.age", 13).putInt("last.cum.level", 5).putFloat("user.random.pos", 0.7f).putBoolean("flag.animated.background", true)
                .putString("user.exp", "{experiment_name:exp_rush_1_pvp,starting_time:1,ltv_exp_start:0,user_variant:1}").commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        System.out.println(host.screen() + " " + host.touchables());
        click(host, "PlayLevelButton");
        host.seconds(2);
        System.out.println(host.screen() + " " + host.touchables());
        Vector2 play = host.find("Play");
        for (Stage st : host.stages()) { Vector2 v = st.screenToStageCoordinates(new Vector2(play.x, play.y)); Actor h = st.hit(v.x, v.y, true); System.out.println("HIT " + v + " " + h + " " + (h == null ? "" : h.getParent() + " " + h.getParent().getParent())); }
        System.out.println("COINS " + app.chest.save.ItemWallet.getCoins());
        host.tap(play.x, play.y);
        host.seconds(1); System.out.println("POPUP " + app.popup.booster.PopupManager.getInstance().queue + " " + app.bonus.chest.load.LoadingScreen2.instance);
        for (int i = 0; i < 8; i++) {
            host.seconds(1);
            System.out.println(host.screen() + " " + host.touchables() + " " + standin.server.GameServer.LOG.stream().filter(l -> l.contains("rush")).collect(java.util.stream.Collectors.toList()));
        }
    }

    private static void click(GameHost host, String type) {
        for (Stage stage : host.stages()) {
            Actor a = findType(stage.getRoot(), type);
            if (a != null) {
                Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
                for (InputEvent.Type t : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                    InputEvent e = new InputEvent();
                    e.setType(t);
                    e.setStage(stage);
                    e.setStageX(c.x);
                    e.setStageY(c.y);
                    e.setPointer(0);
                    e.setButton(0);
                    a.fire(e);
                }
                host.frames(2);
                return;
            }
        }
        throw new AssertionError(type + " not in " + host.touchables());
    }

    private static Actor findType(Actor a, String type) {
        if (a.getClass().getSimpleName().equals(type) && a.getListeners().size > 0) return a;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) { Actor f = findType(c, type); if (f != null) return f; }
        return null;
    }
}
