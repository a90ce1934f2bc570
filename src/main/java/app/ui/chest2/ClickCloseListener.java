package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.bonus.chest.MainScreen;

public class ClickCloseListener extends ClickListener {
	public final GoldTicketTutorial tutorial;

	public ClickCloseListener( GoldTicketTutorial tutorial ) {
		this.tutorial = tutorial;
	}

	@Override
	public void clicked( InputEvent event, float x, float y ) {
		// Two different tutorials: tutorialNew is closed at once, then the given tutorial is
		// marked done.
		MainScreen.instance.tutorialNew.closeImmediately();
		tutorial.done = true;
	}
}
