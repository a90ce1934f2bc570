/*
 * Adds a useSkeletonRender flag, false by default, to the chest skeleton holders.
 */
package app.atlas.screen;

import app.ui.action.LegacyAssets;

public class ChestSkeletonBase extends LegacyAssets {
    public boolean useSkeletonRender = false;
}
