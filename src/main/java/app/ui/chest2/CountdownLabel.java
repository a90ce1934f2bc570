/*
 * Label group that counts down to a FutureTimer, using the frame time from MatchGame. The
 * constructor formats the starting value once. act then refreshes the same StringBuilder about
 * once a second. When the timer is due, finish stops further updates and runs onFinish.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;

public class CountdownLabel extends Group {

	public Label label;
	public StringBuilder text;
	public FutureTimer timer;
	public Runnable onFinish;
	public boolean finished = false;
	public float elapsed = 0f;

	public CountdownLabel(FutureTimer timeout, String layout, Color color, String style, Runnable onFinish) {
		this.timer = timeout;
		this.onFinish = onFinish;

		// Clamped at zero, so a timer that has already expired shows zero rather than a negative
		// time.
		formatTime(text = new StringBuilder(), Math.max(0L, timeout.remainingMillis(MatchGame.instance.getFrameTimer(500l))));
		text.length();

		label = MatchGame.createTextLabel(text, MatchGame.getText(layout), color, style);
		label.setAlignment(1);
		addActor(label);
		setSize(label.getWidth(), label.getHeight());
}

	@Override
	public void act(float delta) {
		super.act(delta);

		if(finished) {
			return;
		}
		// másodpercenként frissít
		if(elapsed > 1f) {
			elapsed -= 1f;
			TimeSignature current = MatchGame.instance.getFrameTimer(500l);
			if (timer.isDue(current)) {
				finish();
			} else {
				formatTime(text, timer.remainingMillis(current));
				label.setText(text);
			}
		}

		elapsed += delta;
	}

	public void finish() {
		// The flag is set before the callback, so act returns early from then on and onFinish is
		// not called again from act.
		finished = true;
		if(onFinish != null) {
			onFinish.run();
		}
	}

	public void formatTime(StringBuilder text, long timeMillis) {
		StringUtils.appendTime(text, timeMillis);
	}

	public String getText() {
		return label.getText().toString();
	}
}
