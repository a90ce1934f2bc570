/*
 * Tile behavior that holds a state number and a variant, which start at 0 and -1.
 */
package app.tile.anim;

public class TileState extends TileBehavior {
    public int variant;
    public int state;
    public TileState() {
        this.state = 0;
        this.variant = -1;
    }
}
