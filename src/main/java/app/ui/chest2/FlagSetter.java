package app.ui.chest2;

/**
 * When run, only marks the tutorial done.
 */
public final class FlagSetter implements Runnable {

	public final GoldTicketTutorial tutorial;

	@Override
	public final void run() {
		tutorial.done = true;
	}

	public FlagSetter( GoldTicketTutorial tutorial ) {
		this.tutorial = tutorial;
	}
}
