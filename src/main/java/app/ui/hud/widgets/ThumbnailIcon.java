package app.ui.hud.widgets;

/**
 * Shows the region at two-thirds size. For example, 90×60 becomes 60×40.
 */
public class ThumbnailIcon extends ScaledRegionGroup {
    public ThumbnailIcon(c.b.a.s.q.v region) {
        super(region, 0.6666667F);
    }
}
