/*
 * Checks that a repeating TimerHandler job ends when its own work calls stop with its id.
 */
package io.fruitful.base.common.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerTest {

    @Test
    public void workThatStopsItsOwnIdEndsTheLoop() {
        TimerHandler timer = new TimerHandler();
        int[] runs = {0};
        timer.start(1, () -> {
            runs[0]++;
            timer.stop(1);
        }, 100, 0);
        // Moves the main looper's clock 500 ms ahead, which gives the job time to repeat; a count
        // of 1 shows that stop ended the loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, runs[0]);
    }
}
