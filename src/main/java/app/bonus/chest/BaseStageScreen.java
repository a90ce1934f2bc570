package app.bonus.chest;

import android.opengl.GLES20;

import app.audio.AudioState;
import app.audio.SoundQueue;
import app.game.play.tool.GameStage;
import app.popup.booster.PopupManager;
import app.popup2.ExitPopup;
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
        // is an ExitPopup shown.
        if(!instance.processNext()) {
            instance.showPopup(new ExitPopup());
        }
    }

    @Override
    public void render(float delta) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Clears the colour and depth buffers to opaque black on every frame.
        GLES20.glClear(16384 | 256);
        this.stage.U(delta);
        this.stage.Z();
        SoundQueue.update(delta);
        int audioIndex = AudioState.index;
    }

    @Override
    public void resize(int width, int height) {
        this.stage.b0().b(width, height, false);
    }

    @Override
    public GameStage getStage() {
        return (GameStage)this.stage;
    }

    @Override
    public BaseStageScreen setBatch(Batch batch) {
        // Each call replaces the stage and attaches a new back key listener to it.
        Stage newStage = new GameStage(batch);
        this.stage = newStage;
        BaseStageScreen.BackKeyListener listener = new BaseStageScreen.BackKeyListener();
        newStage.e.addListener(listener);
        return this;
    }

    public class BackKeyListener extends InputListener {
        @Override
        public boolean d(InputEvent event, int code) {
            // 4 is the back key, 131 is escape
            switch (code) {
                case 4:
                case 131:
                    onBackPressed();
                    return true;

            }

            return false;
        }
    }
}
