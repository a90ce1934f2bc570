/*
 * Lazily created single holder for one shared timer, which starts as null.
 */
package app.chest.save;

import app.game2.FutureTimer;

public class TimerHolder {
	public FutureTimer timer;

	public static TimerHolder instance;

	public static TimerHolder getInstance() {
		if (instance==null){
			instance=new TimerHolder();
		}
		return instance;
	}

}
