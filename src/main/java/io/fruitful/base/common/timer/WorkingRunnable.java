/*
 * Self-rescheduling Runnable behind each timer id. Each run calls the work and posts itself again
 * after the interval. A paused run skips the work but keeps reposting, so resuming takes effect on
 * the next tick.
 */
package io.fruitful.base.common.timer;

import android.os.Handler;
import android.util.Log;

public class WorkingRunnable implements Runnable {

	private long intervalTime;
	private Handler handler;
	private TimerWork timerWork;
	private boolean isStop;
	private boolean isPause;
	private int id;

	WorkingRunnable(long intervalTime, Handler handler, TimerWork timerWork) {
		super();
		this.intervalTime = intervalTime;
		this.handler = handler;
		this.timerWork = timerWork;
	}

	@Override
	public void run() {
		if (TimerHandler.log) {
			Log.w("fruitful", "TimerHandler interval call from " + this.getClass() + " stop: " + isStop + ", pause: " + isPause);
		}

		if (handler == null) {
			return;
		}

		if (isStop) {
			return;
		}

		if (!isPause) {
			timerWork.work();
			// work() may stop this id, which clears the handler; then there is nothing to repost.
			if (handler != null) {
				handler.postDelayed(this, intervalTime);
			}
		} else {
			handler.postDelayed(this, intervalTime);
		}
	}

	public void pause() {
		isPause = true;
	}

	/**
	 * Nulling the handler makes any queued run return early, and it tells run() not to repost
	 * after work().
	 */
	public void stop() {
		isStop = true;
		timerWork = null;
		handler = null;
	}

	public void resume() {
		isPause = false;
	}

}
