/*
 * Shows a styled yes/no dialog with a custom title and message, and tells a listener when the user
 * confirms. The constructor inflates the layout and binds its views. The title and message setters
 * then write into those bound text views, not into the dialog's built-in areas. Both buttons
 * dismiss. Only confirm calls the listener, and with none set, confirm just closes the dialog.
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

public class ConfirmDialog extends AlertDialog {

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.text_content)
    TextView mContent;

    private OnClickDialogButtonListener mListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.NoticeDialog);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setTitle(CharSequence title) {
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

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        dismiss();
    }

    @OnClick(R.id.button_confirm)
    void onClickButtonConfirm() {
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (mListener != null) {
            mListener.onClickButtonConfirm();
        }
        dismiss();
    }

    public void setOnButtonClickConfirmDialog(OnClickDialogButtonListener listener) {
        this.mListener = listener;
    }

    public interface OnClickDialogButtonListener {
        void onClickButtonConfirm();
    }
}
