package app.ui.effects;

/**
 * Determines how touch events are distributed to an actor.
 */
public enum Touchable {
  /**
   * Only enabled lets the stage root receive a touch that hit no actor.
   */
  enabled,
  disabled,
  childrenOnly;
}
