package app.screens;

/**
 * Mode a level is played in, read from LevelContext.current.mode when the start popup starts a
 * level.
 */
public enum PlayMode {
    EVENT
}
