/*
 * Opens the Twitter SDK tweet composer with text already typed in. CustomBuilder builds the SDK's
 * launch intent, points it at this subclass and adds the text as the "twitterText" extra. onCreate
 * then finds the SDK's tweet edit field and fills it from that extra.
 */
package io.fruitful.dorsalcms.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import io.fruitful.dorsalcms.R;

/**
 * Tweet composer that pre-fills the tweet text passed through the "twitterText" extra.
 */
public class CustomComposerActivity extends ComposerActivity {

    private EditText tweetEditView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK layout ids are looked up only after super.onCreate has set the content view. Any
        // failure, such as a view not being found, is only printed, and the composer then opens
        // empty.
        try {
            ComposerView composerView = findViewById(R.id.tw__composer_view);
            tweetEditView = composerView.findViewById(R.id.tw__edit_tweet);

            Intent intent = getIntent();
            String twitterText =  intent.getStringExtra("twitterText");
            tweetEditView.setText(twitterText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class CustomBuilder extends ComposerActivity.Builder {
        private String twitterText;
        private Context context;

        public CustomBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Intent createIntent() {
            final Intent intent = super.createIntent();
            // Only the target class is swapped, so the extras added by the SDK builder are kept
            // while this activity is launched instead of the stock composer.
            intent.setClass(context, CustomComposerActivity.class);
            intent.putExtra("twitterText", twitterText);

            return intent;
        }

        public CustomBuilder setTwitterText(String twitterText) {
            this.twitterText = twitterText;
            return this;
        }
    }

}
