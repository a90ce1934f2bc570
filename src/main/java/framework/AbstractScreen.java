package framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen drawn through one Stage. setBatch builds the stage; the first show runs init, and every
 * show hands the input to the stage.
 */
public abstract class AbstractScreen implements Screen {
    public Stage stage;
    public boolean initialized;

    public abstract void init();

    public abstract AbstractScreen setBatch(Batch batch);

    public void onBackPressed() {
    }

    public Stage getStage() {
        return this.stage;
    }

    public void addActor(Actor actor) {
        this.stage.addActor(actor);
    }

    @Override
    public void show() {
        if (!this.initialized) {
            this.initialized = true;
            this.init();
        }
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        this.stage.dispose();
    }
}
