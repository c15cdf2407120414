/*
 * Checks that a paused SingletonBus holds posted events back and delivers them in posting order,
 * on unpause, to subscribers of the default EventBus.
 */
package io.fruitful.dorsalcms.others;

import static org.junit.Assert.assertEquals;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingletonBusTest {

    /**
     * greenrobot's EventBus finds onEvent by name, so this method receives every posted String.
     */
    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        public void onEvent(String event) {
            received.add(event);
        }
    }

    @Test
    public void pausedBusHoldsEventsAndReplaysThemInOrder() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            SingletonBus.INSTANCE.setPaused(true);
            SingletonBus.INSTANCE.post("first");
            SingletonBus.INSTANCE.post("second");
            assertEquals(0, subscriber.received.size());
            SingletonBus.INSTANCE.setPaused(false);
            assertEquals(Arrays.asList("first", "second"), subscriber.received);
        } finally {
            // Unpausing again here keeps a failed assert from leaving the shared singleton paused
            // for later tests.
            SingletonBus.INSTANCE.setPaused(false);
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
