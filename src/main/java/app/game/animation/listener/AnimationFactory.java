/*
 * Picks the animation listener for the current level. A lazily created singleton holds a map from
 * ActionType to listener, plus a default listener. selectListener uses the map only when the game
 * state is 3 and the map holds the level's reward type. It then maps that type's ordinal 0 to 3
 * onto Flip, Object, Score or Multiple_Collect, and uses the default in every other case.
 */
package app.game.animation.listener;

import app.core.GlEnumSupport;
import java.util.HashMap;
import java.util.Map;

import app.board2.ActionType;
import app.game.MatchThreeGame;
import app.game.play.level.LevelState;

public class AnimationFactory {
    public static AnimationFactory instance;
    public Map<ActionType, AnimationListener> listeners;
    public DefaultAnimationListener defaultListener;

    public AnimationFactory() {
        // The map starts empty, so selectListener returns the default listener until entries are
        // added.
        this.listeners = new HashMap<ActionType, AnimationListener>();
        this.defaultListener = new DefaultAnimationListener();
    }

    public static AnimationListener selectListener() {
        // The singleton is made on first use, from the first selectListener call.
        if (AnimationFactory.instance == null) {
            AnimationFactory.instance = new AnimationFactory();
        }
        final AnimationFactory instance = AnimationFactory.instance;
        AnimationListener defaultListener;
        if (MatchThreeGame.stateHolder.state == 3 && instance.listeners.containsKey(GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType))) {
            // The containsKey check tests the reward type itself, but the lookup uses the
            // ActionType chosen here. If that ActionType has no entry, get returns null.
            switch (GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType).ordinal()) {
                case 0:
                    defaultListener = instance.listeners.get(ActionType.Flip);
                    break;
                case 1:
                    defaultListener = instance.listeners.get(ActionType.Object);
                    break;
                case 2:
                    defaultListener = instance.listeners.get(ActionType.Score);
                    break;
                case 3:
                    defaultListener = instance.listeners.get(ActionType.Multiple_Collect);
                    break;
                default:
                    defaultListener = instance.defaultListener;
                    break;
            }
        }
        else {
            defaultListener = instance.defaultListener;
        }
        return defaultListener;
    }
}
