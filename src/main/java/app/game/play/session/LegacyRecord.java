/*
 * Deprecated holder of one index field, which Java serialization skips because it is transient.
 */
package app.game.play.session;

@Deprecated
public class LegacyRecord {
    public transient int savedIndex;
}
