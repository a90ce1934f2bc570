/*
 * Default and counted numbers of unbeatable and ultra-fast rivals for a level.
 */
package app.pvp;

public class PvpLevelStats {

    public short defaultUnbeatable;
    public short defaultUltraFast;

    public short unbeatableCount;
    public short ultraFastCount;

    public PvpLevelStats() {
    }
}
