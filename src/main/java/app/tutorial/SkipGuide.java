package app.tutorial;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.experiment.ExperimentHandler;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SkipGuide {
    public static SkipGuide instance;

    public static SkipGuide getInstance() {
        if (instance == null) {
            instance = new SkipGuide();
        }
        return instance;
    }

    /**
     * Skipping needs both a selected level of at least ChestConstants.minChain and the
     * "is_skip_active" experiment on. Experiments are updated before the flag is read, and false
     * is passed as its fallback.
     */
    public boolean shouldSkip() {
        int level = MatchGame.getSession().selectedLevel;
        ExperimentHandler experiments = ExperimentHandler.getInstance();
        Boolean flag = false;
        experiments.update();
        boolean enabled = experiments.getValue("is_skip_active", flag).booleanValue();
        return level >= ChestConstants.minChain && enabled;
    }

    public boolean hintShown = false;

    /**
     * Clears the hint flag, then stops and detaches the hand actor if there is one. The hand field
     * itself keeps its reference.
     */
    public void hide() {
        hintShown = false;
        Actor actor = hand;
        if (actor != null) {
            actor.clearActions();
            actor.remove();
        }
    }

    public Group hand;
}
