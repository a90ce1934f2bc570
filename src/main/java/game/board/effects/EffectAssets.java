package game.board.effects;

import app.atlas.v;

/**
 * These static slots start null and are read when effects spawn, so they must be set first.
 */
public class EffectAssets {
   public static c.b.a.s.q.a_2 mainAtlas;
   public static c.b.a.s.q.a_2 arrowAtlas;
   public static c.b.a.x.a_2<? extends v> regionPool;
   public static v baseRegion;
   public static float arrowDuration;
}
