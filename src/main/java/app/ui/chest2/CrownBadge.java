/*
 * Shows a crown image whose region name is "crownx" joined with TaskScheduler.crownLimit, so a
 * limit of 3 picks crownx3. The constructor attaches the image only for a positive limit. reset()
 * detaches it when the rush manager is disabled or the limit is 0, and otherwise reattaches it
 * with the current region. lastLevel keeps the limit last applied.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import app.chest.save.CrownRushManager;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;

public class CrownBadge extends ActionNode {

    public AtlasImage crown;
    public int lastLevel = 0;
    public CrownBadge() {
        int crownCount = TaskScheduler.crownLimit == 0  ? 1 : TaskScheduler.crownLimit;
        crown = new AtlasImage("meta_atlas", StringUtils.concat("crownx", crownCount));
        setSize(crown.getWidth(), crown.getHeight());
        setOrigin(5);
        if (TaskScheduler.crownLimit > 0) {
            addActor(crown);
        }
        lastLevel = TaskScheduler.crownLimit;
    }

    @Override
    public void reset() {
        if (CrownRushManager.getInstance().enabled == false || TaskScheduler.crownLimit == 0) {
            crown.remove();
        } else if (TaskScheduler.crownLimit > 0) {
            addActor(crown);
            crown.image.setDrawable( MatchGame.createRegionDrawable("meta_atlas", StringUtils.builder("crownx").append(TaskScheduler.crownLimit).toString()));
        }

        lastLevel = TaskScheduler.crownLimit;
    }
}
