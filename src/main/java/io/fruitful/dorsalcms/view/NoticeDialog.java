/*
 * Inflates dialog_notice into an AlertDialog with the NoticeDialog style and binds its title and
 * content TextViews. setTitle and setMessage are overridden to write into those views instead of
 * AlertDialog's own title and message areas. OK runs the optional listener and then dismisses.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

/**
 * Dialog with a title, a message and one OK button.
 */
public class NoticeDialog extends AlertDialog {

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.text_content)
    TextView mContent;

    private OnButtonClickNoticeDialog mListener;

    public NoticeDialog(Context context) {
        // The NoticeDialog style resource is the dialog's theme.
        super(context, R.style.NoticeDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        setView(view);
        // Binding right after inflation makes mTitle and mContent usable from the constructor
        // onward. NotificationMessageDialog relies on this when it sets its text in its own
        // constructor.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the layout's title view. AlertDialog's built-in title stays unused.
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    @Override
    public void setMessage(CharSequence message) {
        mContent.setText(message);
    }

    public void setMessage(int messageId) {
        mContent.setText(messageId);
    }

    /**
     * The listener runs before dismiss; with no listener the click only closes the dialog.
     */
    @OnClick(R.id.button_ok)
    void onClickButtonOK() {
        if (mListener != null) {
            mListener.onButtonClick();
        }
        dismiss();
    }

    public void setOnButtonClickNoticeDialog(OnButtonClickNoticeDialog listener) {
        this.mListener = listener;
    }

    public interface OnButtonClickNoticeDialog {
        void onButtonClick();
    }
}
