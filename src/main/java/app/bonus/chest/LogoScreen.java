/*
 * Splash screen that draws logo.png in a 480×800 layout on a white background, then on its first
 * rendered frame decides where to go. When the cumulative level is at most GameFlowConfig's
 * immediate-play level, it heads to a LevelScreen, with an AgreementScreen popup first if no user
 * age is stored. Otherwise it clears resources and shows MainScreen. The back key does nothing
 * here.
 */
package app.bonus.chest;

import android.opengl.GLES20;

import app.audio.SoundQueue;
import app.sound.playback.GameResetter;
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
        // With the default 480 size, logoX = (480 - 480) / 2 = 0 and logoY = (800 - 480) / 2 =
        // 160.
        this.logoX = (480 - logoWidth) / 2.0F;
        this.logoY = (800 - logoHeight) / 2.0F;
    }

    @Override
    public void init() {
        // Initialize logo
        this.logoTexture = MatchGame.loadTextureNullable("logo.png");
        this.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Actor logo = new Image(this.logoTexture);
        logo.setBounds(this.logoX, this.logoY, this.logoWidth, this.logoHeight);
        this.stage.getRoot().addActor(logo);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void render(float delta) {
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(16384 | 256);
        this.stage.act(delta);
        this.stage.draw();
        // The flag makes the navigation run once, after the logo has been drawn for one frame.
        if(!this.loaded) {
            this.loaded = true;
            if(MatchGame.getSession().getCumulativeLevel() <= GameFlowConfig.getImmediatePlayLevel()) {
                GameResetter.init();
                System.gc();
                System.runFinalization();
                int audioIndex = SoundQueue.currentIndex;
                GameServices.executeInBackground(RandomMusicTask.INSTANCE);
                // A stored age of -1 shows the agreement popup, whose dismiss makes the same
                // LevelScreen switch as the else branch.
                if(MatchGame.getSession().loadUserAge() == -1) {
                    PopupLayer layer = new PopupLayer();
                    this.addActor(layer);
                    PopupManager.attachToStage(layer);
                    PopupManager.getInstance().showPopup(new AgreementScreen(this));
                } else {
                    LevelScreen levelScreen = new LevelScreen();
                    levelScreen.resetLevelState();
                    MatchGame.runGc();
                    MatchGame.instance.setScreen(levelScreen);
                }
            } else {
                GameResetter.clearAllResources();
                // After clearing, GameResetter is initialised again only while PVP is active.
                if(BoosterUtil.isPvpActive()) {
                    GameResetter.init();
                }
                System.gc();
                System.runFinalization();
                CrownRushManager.getInstance().checkReset();
                MainScreen.showSelf();
            }
        }

    }
}
