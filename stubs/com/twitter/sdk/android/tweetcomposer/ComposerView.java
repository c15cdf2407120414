// Stand-in for Twitter Kit's ComposerView: a plain view group.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComposerView extends FrameLayout {
    public ComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
