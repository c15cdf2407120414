// Stand-in for the Facebook SDK's CallbackManager: the stand-in login and share report to their callbacks at once, so there is no activity result to hand on.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
