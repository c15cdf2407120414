/*
 * Callback invoked by the timer on each tick of a repeating job.
 */
package io.fruitful.base.common.timer;

public interface TimerWork {
	public void work();
}
