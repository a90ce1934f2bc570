/*
 * When run, clears the area button's initialized flag before calling its reset, then marks the
 * gold ticket tutorial done. The null check covers only the tutorial; a null area button fails at
 * its first use, after that check.
 */
package app.ui.chest2;

import java.util.Objects;

public final class ResetAndFlagRunnable implements Runnable {

	public final GoldTicketTutorial tutorial;
	public final AreaButton areaButton;

	@Override
	public final void run() {
		app.ui.chest2.GoldTicketTutorial areaActor = this.tutorial;
		app.ui.chest2.AreaButton areaButton = this.areaButton;
		Objects.requireNonNull( areaActor );
		areaButton.initialized = false;
		areaButton.reset();
		// The tutorial is marked done only after the button has been reset.
		areaActor.done = true;
	}

	public ResetAndFlagRunnable( app.ui.chest2.GoldTicketTutorial areaActor, app.ui.chest2.AreaButton areaButton ) {
		this.tutorial = areaActor;
		this.areaButton = areaButton;
	}
}
