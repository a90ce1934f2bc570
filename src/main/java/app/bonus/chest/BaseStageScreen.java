/*
 * Base for scene2d screens. setBatch creates a MainScreen stage and attaches a back/escape key
 * listener to its root. render clears to opaque black, then acts and draws the stage and ticks the
 * sound manager. hide clears all popups. setBatch must run before render, resize or getStage,
 * because each of them uses the stage it assigns.
 */
package app.bonus.chest;

import android.opengl.GLES20;

import app.audio.SoundManager;
import app.audio.SoundQueue;
import app.popup.booster.PopupManager;
import app.ui.popup2.ExitSessionPopup;
import com.badlogic.gdx.scenes.scene2d.Stage;
import framework.AbstractScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public abstract class BaseStageScreen extends AbstractScreen {

    @Override
    public void hide() {
        PopupManager.getInstance().clearAll();
    }

    @Override
    public void onBackPressed() {
        PopupManager instance = PopupManager.getInstance();
        // The back key goes to pending popups first; only when processNext reports nothing handled
        // is the ExitSessionPopup shown.
        if(!instance.processNext()) {
            instance.showPopup(new ExitSessionPopup());
        }
    }

    @Override
    public void render(float delta) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Clears both the colour buffer (GL_COLOR_BUFFER_BIT) and the depth buffer
        // (GL_DEPTH_BUFFER_BIT) before the stage draws.
        GLES20.glClear(16384 | 256);
        this.stage.act(delta);
        this.stage.draw();
        SoundManager.update(delta);
        int audioIndex = SoundQueue.currentIndex;
    }

    @Override
    public void resize(int width, int height) {
        // Passing false leaves the camera where it is instead of centring it on the new size.
        this.stage.getViewport().update(width, height, false);
    }

    @Override
    public app.game.play.tool.MainScreen getStage() {
        // The cast relies on the stage being the MainScreen that setBatch assigned.
        return (app.game.play.tool.MainScreen)this.stage;
    }

    @Override
    public BaseStageScreen setBatch(Batch batch) {
        Stage newStage = new app.game.play.tool.MainScreen(batch);
        this.stage = newStage;
        BaseStageScreen.BackKeyListener listener = new BaseStageScreen.BackKeyListener();
        newStage.getRoot().addListener(listener);
        return this;
    }

    public class BackKeyListener extends InputListener {
        @Override
        public boolean keyDown(InputEvent event, int code) {
            // 4 is the back key, 131 is escape
            switch (code) {
                case 4:
                case 131:
                    onBackPressed();
                    // Returning true marks the key event as handled, so it is not passed on to
                    // other listeners.
                    return true;

            }

            return false;
        }
    }
}
