package app.bonus.chest;

import android.opengl.GLES20;

import app.audio.AudioState;
import app.audio.MusicController;
import app.audio.RandomMusicTask;
import app.chest.save.CrownRushManager;
import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game2.GameServices;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LogoScreen extends BaseStageScreen {
    public Texture logoTexture;
    public float logoWidth = 480.0F;
    public float logoHeight = 480.0F;
    public float logoX;
    public float logoY;
    public boolean loaded = false;

    public LogoScreen() {
        // Centres the 480x480 logo on a 480x800 layout, giving x 0 and y 160.
        this.logoX = (480 - logoWidth) / 2.0F;
        this.logoY = (800 - logoHeight) / 2.0F;
    }

    @Override
    public void init() {
        // Initialize logo
        this.logoTexture = MatchGame.loadTexture("logo.png");
        this.logoTexture.c(2, 2);

        Actor logo = new Image(this.logoTexture);
        logo.setBounds(this.logoX, this.logoY, this.logoWidth, this.logoHeight);
        this.stage.e.addActor(logo);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void render(float delta) {
        // Clears to opaque white, unlike the black used by the base screen.
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(16384 | 256);
        this.stage.U(delta);
        this.stage.Z();
        // The flag makes the navigation below run only once, on the first rendered frame.
        if(!this.loaded) {
            this.loaded = true;
            // Players at or below the level threshold go to the level screen, or first to the
            // agreement popup when the stored user age is -1.
            if(MatchGame.getSession().getCumulativeLevel() <= GameFlowConfig.getLevelThreshold()) {
                MusicController.resume();
                System.gc();
                System.runFinalization();
                int audioIndex = AudioState.index;
                GameServices.executeInBackground(RandomMusicTask.INSTANCE);
                if(MatchGame.getSession().loadUserAge() == -1) {
                    PopupLayer layer = new PopupLayer();
                    this.addActor(layer);
                    // A popup layer is attached to this screen's stage so the agreement can appear
                    // before leaving it.
                    PopupManager.attachToStage(layer);
                    PopupManager.getInstance().showPopup(new AgreementScreen(this));
                } else {
                    LevelScreen levelScreen = new LevelScreen();
                    levelScreen.resetLevelState();
                    MatchGame.runGc();
                    MatchGame.instance.setScreen(levelScreen);
                }
            } else {
                // Above the threshold music is paused unless pvp is active, then the main screen
                // is shown.
                MusicController.pause();
                if(BoosterUtil.isPvpActive()) {
                    MusicController.resume();
                }
                System.gc();
                System.runFinalization();
                CrownRushManager.getInstance().release();
                MainScreen.showSelf();
            }
        }

    }
}
