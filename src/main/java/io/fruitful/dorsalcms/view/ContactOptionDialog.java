/*
 * Offers three contact choices in a styled dialog and reports which one was tapped to a listener.
 * There are no bound fields, so binding only attaches the call, SMS and email click handlers. Each
 * handler notifies the listener if one is set and then dismisses, so any choice closes the dialog.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class ContactOptionDialog extends AlertDialog {
    private OnClickDialogButtonListener mListener;

    public ContactOptionDialog(Context context) {
        super(context, R.style.NoticeDialog);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_option, null);
        setView(view);
        // Binding searches the inflated view, not the window, so the buttons are found before the
        // dialog is shown.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.button_call)
    void onClickCallButton() {
        if (mListener != null) {
            mListener.onClickCallButton();
        }
        dismiss();
    }

    @OnClick(R.id.button_sms)
    void onClickSmsButton() {
        if (mListener != null) {
            mListener.onClickSmsButton();
        }
        dismiss();
    }

    @OnClick(R.id.button_email)
    void onClickEmailButton() {
        if (mListener != null) {
            mListener.onClickEmailButton();
        }
        dismiss();
    }

    public void setOnClickDialogButtonListener(OnClickDialogButtonListener listener) {
        this.mListener = listener;
    }

    public interface OnClickDialogButtonListener {
        void onClickCallButton();

        void onClickSmsButton();

        void onClickEmailButton();
    }
}
