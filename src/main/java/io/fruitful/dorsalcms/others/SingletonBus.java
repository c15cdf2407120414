/*
 * Wraps the default EventBus so posting can be paused: while paused, events queue in a buffer, and
 * unpausing replays them in the order they were posted.
 */
package io.fruitful.dorsalcms.others;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Vector;

public enum SingletonBus {

	INSTANCE,
	SingletonBus;

	private static String TAG = SingletonBus.class.getSimpleName();

	private boolean paused;
	private final Vector<Object> eventQueueBuffer = new Vector<Object>();

	public <T> void post(T event) {
		if (paused) {
			eventQueueBuffer.add(event);
		} else {
			EventBus.getDefault().post(event);
		}
	}

	public <T> void register(T subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	public <T> void unregister(T subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Because paused is set before the loop, each replayed post reaches EventBus directly, and
	 * each event is removed from the buffer once it has been posted.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			Iterator<Object> it = eventQueueBuffer.iterator(); // This read
																// doesn't
																// appear to be
																// safe
			while (it.hasNext()) {
				Object ev = it.next();
				this.post(ev);
				it.remove();
			}
		}
	}

}
