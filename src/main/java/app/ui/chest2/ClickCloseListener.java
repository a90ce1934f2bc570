package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.ui.effects.InputEvent;
import c.b.a.w.a.t.ClickListener;

public class ClickCloseListener extends ClickListener {
	public final GoldTicketTutorial tutorial;

	public ClickCloseListener( GoldTicketTutorial tutorial ) {
		this.tutorial = tutorial;
	}

	@Override
	public void clicked( InputEvent event, float x, float y ) {
		// Two different tutorials: tutorialNew is closed at once, then the given tutorial is
		// marked closed.
		MainScreen.instance.tutorialNew.closeImmediately();
		tutorial.closed = true;
	}
}
