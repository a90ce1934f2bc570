package app.ui.chest2;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.profile.q.StringUtils;
import app.ui.effects.Group;

/**
 * Countdown text that refreshes about once a second and runs onFinish once, when the timer is due.
 */
public class CountdownLabel extends Group {

	public c.b.a.w.a.s.h_2 label;
	public StringBuilder text;
	public FutureTimer timer;
	public Runnable onFinish;
	public boolean finished = false;
	public float elapsed = 0f;

	public CountdownLabel(FutureTimer timeout, String layout, c.b.a.s.a_2 color, String style, Runnable onFinish) {
		this.timer = timeout;
		this.onFinish = onFinish;

		// Clamped at zero so an already expired timer shows zero instead of a negative time.
		formatTime(text = new StringBuilder(), Math.max(0L, timeout.remainingMillis(MatchGame.instance.getFrameTimer(500l))));
		text.length();

		label = MatchGame.createTextLabel(text, MatchGame.getText(layout), color, style);
		label.A(1);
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
				label.D(text);
			}
		}

		elapsed += delta;
	}

	public void finish() {
		// Set before the callback, so later act calls do nothing.
		finished = true;
		if(onFinish != null) {
			onFinish.run();
		}
	}

	public void formatTime(StringBuilder text, long timeMillis) {
		StringUtils.appendDuration(text, timeMillis);
	}

	public String getText() {
		return label.i.toString();
	}
}
