/*
 * Inflates dialog_share with the NoticeDialog style and binds two click handlers to
 * button_facebook and button_twitter. A listener is optional; with none set, a tap just dismisses.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

/**
 * Asks where to share: Facebook or Twitter. Either choice reaches the listener, then the dialog
 * closes.
 */
public class ShareDialog extends AlertDialog {

    private OnButtonClickShareDialog mListener;

    public ShareDialog(Context context) {
        super(context, R.style.NoticeDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setView(view);
        // Binds against the inflated view so the handlers are attached as soon as the constructor
        // returns.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.button_facebook)
    void onClickButtonFacebook() {
        if (mListener != null) {
            mListener.onButtonFacebookClick();
        }
        // dismiss runs whether or not a listener exists, so either button always closes the
        // dialog.
        dismiss();
    }

    @OnClick(R.id.button_twitter)
    void onClickButtonTwitter() {
        if (mListener != null) {
            mListener.onButtonTwitterClick();
        }
        dismiss();
    }

    public interface OnButtonClickShareDialog {
        void onButtonFacebookClick();

        void onButtonTwitterClick();
    }

    /**
     * The listener can be set or replaced any time before a tap, and passing null turns the
     * callbacks off.
     */
    public void setOnButtonClickShareDialog(OnButtonClickShareDialog listener) {
        this.mListener = listener;
    }
}
