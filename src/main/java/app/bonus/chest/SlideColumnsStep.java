/*
 * The event panel's top events slide right and its bottom events slide left, one row at a time
 * with 0.1 seconds between rows. Once the last slide has finished, ShowActorsThenRun is scheduled
 * on the panel with the header, footer and completion callback.
 */
package app.bonus.chest;

import app.ui.chest2.AreaButton;
import app.ui.chest2.ChestStateView;
import app.ui.chest2.EventPanelGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class SlideColumnsStep implements Runnable {
    public final EventPanelGroup screen;
    public final ChestStateView header;
    public final AreaButton footer;
    public final Runnable onDone;

    public SlideColumnsStep(EventPanelGroup screen, ChestStateView header, AreaButton footer, Runnable onDone) {
        this.screen = screen;
        this.header = header;
        this.footer = footer;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        EventPanelGroup screen = this.screen;
        ChestStateView header = this.header;
        AreaButton footer = this.footer;
        Runnable onDone = this.onDone;
        float delay = 0.0F;

        // both event columns slide out row by row, each row 0.1s after the previous one
        for (int i = 0; i < screen.topEvents.size() || i < screen.bottomEvents.size(); delay += 0.1F) {
            if (i < screen.topEvents.size()) {
                screen.topEvents.get(i).addAction(Actions.delay(delay, Actions.moveBy(300.0F, 0.0F, 0.25F, Interpolation.pow4Out)));
            }

            if (i < screen.bottomEvents.size()) {
                screen.bottomEvents.get(i).addAction(Actions.delay(delay, Actions.moveBy(-300.0F, 0.0F, 0.25F, Interpolation.pow4Out)));
            }

            // The row index advances here, while the loop header advances the delay, so each pass
            // both moves to the next row and adds 0.1 seconds.
            ++i;
        }

        ShowActorsThenRun showActorsThenRun = new ShowActorsThenRun(header, footer, onDone);
        // After the loop, delay is 0.1 seconds past the last row's start, so this adds the 0.25
        // second slide time. For example, with three rows the loop exits at 0.3, the last row
        // starts at 0.2, and ShowActorsThenRun fires at 0.45. With both lists empty it fires at
        // 0.15.
        screen.addAction(Actions.delay(delay - 0.1F + 0.25F, Actions.run(showActorsThenRun)));
    }
}
