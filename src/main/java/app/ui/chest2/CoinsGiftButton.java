/*
 * Drives the coins-gift button through three states taken from CoinsGiftManager: 0 when the gift
 * timer has expired, 1 when a gift is available, and 2 otherwise. Each frame, act recomputes the
 * state. On a change, updateState swaps the looping animation on the collect track, the label text
 * and the click action. In state 2 it also keeps the txt_timer attachment in step with a hidden
 * CountdownLabel. ClaimDailyCoinsTask and ShowAdCoinsTask do the actual granting.
 */
package app.ui.chest2;

import com.badlogic.gdx.Preferences;

import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;
import app.game2.FutureTimer;
import app.ui.listeners.VibrateListener;
import app.profile.util.StringUtils;
import app.events.CoinsGiftManager;

public class CoinsGiftButton extends AlignedActor
{
	public int     collectId;
	public int     tutorialId;
	public int state;
	public CountdownLabel timer;
	public c.e.a.x.TextAttachment timerLabel;
	
	public CoinsGiftButton(AudioEventHandler actor)
	{
		super(actor, "collect_bottom_left", "collect_top_right", "btn_collect_coins");
		// The idle loop gets its own track id, so later clears of collectId and tutorialId leave
		// it running.
		actor.play(actor.nextId(), "btn_coins_play", true);
		
		// Track ids come from the handler's shared counter, so these two never collide with tracks
		// taken by other buttons on the same handler.
		collectId = actor.nextId();
		tutorialId = actor.nextId();
		setTutorial(false);
		
		// This local only feeds updateState, which is what sets the state field.
		int state = computeState();
		updateState(state);
	}
	
	@Override
	public void act(float dt)
	{
		super.act(dt);
		int s = computeState();
		// Comparing against the stored state rebuilds the animation, label and listener only on a
		// transition, not every frame.
		if(state != s)
		{
			updateState(s);
		}
		else if (state == 2 && !timer.getText().equals(timerLabel.text))
		{
			// In state 2 the timer field is always set, because only updateState(2) enters that
			// state and it creates the CountdownLabel; its text is copied to the attachment only
			// when the two differ.
			String text = timer.getText();
			c.e.a.x.TextAttachment label = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_timer", "04:00:00$bitmap_24.txt");
			label.setText(text);
		}
	}
	
	public final int computeState()
	{
		// This is checked first, so when the timer has expired the daily claim wins even if an ad
		// gift is also available.
		if(CoinsGiftManager.isGiftTimerExpired())
			return 0;
		if(CoinsGiftManager.isGiftAvailable())
			return 1;
		return 2;
	}
	
	public final void updateState(int s)
	{
		state = s;
		// Clears the slot first, so only the new state's animation plays on collectId. The previous
		// state's click goes too, so a tap runs only this state's action.
		parent.stage.clearTrack(collectId);
		clearListeners();
		switch(state)
		{
			case 0:
				parent.play(collectId, "btn_coins_collect", true);
				c.e.a.x.TextAttachment label = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_collect_coins", "400$bitmap_32$group.txt");
				int coinsGiftDailyValue = 400;
				String value = String.valueOf(coinsGiftDailyValue);
				label.setText(value);
				// A tap in state 0 runs the shared ClaimDailyCoinsTask, which stores a new timer
				// and resets the ad counter.
				StringUtils.onClick(this, ClaimDailyCoinsTask.INSTANCE);
				break;
			case 1:
				parent.play(collectId, "btn_coins_watch", true);
				label = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_collect_coins_ad", "150$bitmap_32.txt");
				int coinsGiftAdValue = 150;
				value = String.valueOf(coinsGiftAdValue);
				label.setText(value);
				// Each entry into state 1 creates a new ShowAdCoinsTask bound to this button.
				StringUtils.onClick(this, new ShowAdCoinsTask(this));
				break;
			default:
				parent.play(collectId, "btn_coins_empty", true);
				label = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_more_coins", "400 in$bitmap_24.txt");
				int coinsGiftAmount = 400;
				value = MatchGame.format("coins_gift_btn_amout_to_wait_format", coinsGiftAmount);
				label.setText(value);

				// Without a stored timer, the countdown is built with a null FutureTimer.
				String timer = MatchGame.getPrefs().contains("CoinsGiftManager_TIMER_KEY") ?
					MatchGame.getPrefs().getString("CoinsGiftManager_TIMER_KEY", "") : null;
				FutureTimer active = timer == null ? null : FutureTimer.parse(timer);
				this.timer = new CountdownLabel(active, "customize_popup_name_font", ChestConstants.colorCream, "main", null);
				this.addActor(this.timer);
				// The CountdownLabel is never shown; it only produces the text that gets copied
				// into txt_timer.
				this.timer.setVisible(false);
				String text = this.timer.getText();
				label = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_timer", "04:00:00$bitmap_24.txt");
				label.setText(text);
				timerLabel = (c.e.a.x.TextAttachment)parent.scene.getAttachment("txt_timer", "04:00:00$bitmap_24.txt");
				
				this.clearListeners();
				// In state 2 a tap only triggers the vibration listener; no reward task is
				// attached.
				this.addListener(new VibrateListener(18));
				break;
		}
	}
	
	public void setTutorial(boolean visible)
	{
		// Clearing the tutorial track first keeps tutorial_on and tutorial_off from stacking on
		// it.
		parent.stage.clearTrack(tutorialId);
		if(visible)parent.play(tutorialId, "tutorial_on", true);
		else parent.play(tutorialId, "tutorial_off", true);
	}
	
}
