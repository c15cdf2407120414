// Stand-in for Twitter Kit's ComposerActivity: a plain activity with a builder of the intent that starts it.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ComposerActivity extends Activity {

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Intent createIntent() {
            return new Intent(mContext, ComposerActivity.class);
        }
    }
}
