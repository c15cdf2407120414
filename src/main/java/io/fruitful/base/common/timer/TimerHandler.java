/*
 * Runs repeating jobs on a Handler bound to the thread that creates this object, one
 * WorkingRunnable per int id. start reuses a live entry while forceStart replaces it. pause and
 * resume only flip a flag the runnable checks on each tick. stop also removes queued callbacks and
 * forgets the id.
 */
package io.fruitful.base.common.timer;

import android.os.Handler;
import android.util.SparseArray;

public class TimerHandler {

	private SparseArray<WorkingRunnable> mWorkings = new SparseArray<WorkingRunnable>();
	private Handler mHandler = new Handler();
	static boolean log;

	public static void enableLog(boolean enable){
		log = enable;
	}

	/**
	 * only use this method when you have stop/pause task not work
	 */
	public void forceStart(int id, TimerWork work, long intervalTime, long delayStartTime) {
		// The old runnable is stopped and unqueued first, so it cannot keep reposting itself
		// beside the new one.
		WorkingRunnable working = mWorkings.get(id);
		if (working != null) {
			working.stop();
			mHandler.removeCallbacks(working);
		}

		working = new WorkingRunnable(intervalTime, mHandler, work);
		mWorkings.put(id, working);
		if (delayStartTime > 0) {
			mHandler.postDelayed(working, delayStartTime);
		} else {
			mHandler.post(working);
		}
	}

	public void start(int id, TimerWork work, long intervalTime, long delayStartTime) {
		//Retrieve an preivous working
		WorkingRunnable working = mWorkings.get(id);

		//Create new one if working is not running. Otherwise, resume it.
		if (working != null) {
			// An existing id is only unpaused; the work, interval and delay passed here are
			// ignored.
			working.resume();
		} else {
			working = new WorkingRunnable(intervalTime, mHandler, work);
			mWorkings.put(id, working);
			if (delayStartTime > 0) {
				mHandler.postDelayed(working, delayStartTime);
			} else {
				mHandler.post(working);
			}
		}
	}

	public void stop(int id) {
		WorkingRunnable working = mWorkings.get(id);
		if (working != null) {
			working.stop();
			mHandler.removeCallbacks(working);
			mWorkings.remove(id);
		}
	}

	public void pause(int id) {
		WorkingRunnable working = mWorkings.get(id);
		if (working != null) {
			working.pause();
		}
	}

	public void resume(int id) {
		WorkingRunnable working = mWorkings.get(id);
		if (working != null) {
			working.resume();
		}
	}

	public void pauseAll() {
		int length = mWorkings.size();
		for (int i = 0; i < length; i++) {
			pause(mWorkings.keyAt(i));
		}
	}

	public void stopAll() {
		// Each stop removes the entry at index 0, so the loop keeps taking the current first key
		// until the array is empty.
		while (mWorkings.size() > 0) {
			stop(mWorkings.keyAt(0));
		}
	}

	public void resumeAll() {
		int length = mWorkings.size();
		for (int i = 0; i < length; i++) {
			resume(mWorkings.keyAt(i));
		}
	}

}
