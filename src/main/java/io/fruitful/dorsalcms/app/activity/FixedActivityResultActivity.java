/*
 * Tags request codes so that results from this app's own requests can be recognised and broadcast
 * on the shared event bus, and pauses that bus while the activity is not in the foreground.
 * fixStartActivityForResult packs an identifier, a request code and a flag into one code.
 * onActivityResult checks the identifier with verifyRequestCode and posts a ResultActivityEvent
 * only for codes that match.
 */
package io.fruitful.dorsalcms.app.activity;

import android.content.Intent;

import io.fruitful.dorsalcms.others.SingletonBus;

public abstract class FixedActivityResultActivity extends GcmActivity {

    public static final int DORSAL_IDENTIFIER = 0xD5;

    public static class ResultActivityEvent {
        public int requestCode, resultCode;
        public Intent data;

        public ResultActivityEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean shouldProcess = verifyRequestCode(requestCode);
        if (shouldProcess) {
            SingletonBus.INSTANCE.post(new ResultActivityEvent(requestCode, resultCode, data));
        }
    }

    public final void fixStartActivityForResult(Intent intent, int flag, int requestCode) {
        // Both flag and requestCode must fit in 4 bits (0 to 15); any higher bit throws.
        if ((flag & 0b1111111111110000) != 0 || (requestCode & 0b1111111111110000) != 0) {
            throw new IllegalArgumentException("requestCode must be smaller than 0xf");
        }
        // Replaces the process VM policy with one built with no detections enabled.
        android.os.StrictMode.VmPolicy vmPolicy = new android.os.StrictMode.VmPolicy.Builder().build();
        android.os.StrictMode.setVmPolicy(vmPolicy);

        // The identifier goes in bits 8-15, requestCode in bits 4-7 and flag in bits 0-3. For
        // example, requestCode 3 and flag 2 give 0xD532.
        int newRequestCode = 0
                | (DORSAL_IDENTIFIER << 8)
                | ((requestCode << 4) | flag);

        startActivityForResult(intent, newRequestCode);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        SingletonBus.INSTANCE.setPaused(false);
    }

    @Override
    public void onPause() {
        SingletonBus.INSTANCE.setPaused(true);
        super.onPause();
    }

    public static boolean verifyRequestCode(int requestCode) {
        // Only bits 8 to 15 are compared, so 0xD532 passes whatever its low byte holds, while a
        // plain code such as 1 yields 0 and fails.
        return ((0b1111111100000000 & requestCode) >> 8) == DORSAL_IDENTIFIER;
    }


}
