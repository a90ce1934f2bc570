package app.game;

import app.screens.PlayMode;

/**
 * How the level being started is played; GameStartRunnable takes the event path when mode is
 * PlayMode.EVENT.
 */
public class LevelContext {
    public static LevelContext current = new LevelContext();
    public PlayMode mode;
}
