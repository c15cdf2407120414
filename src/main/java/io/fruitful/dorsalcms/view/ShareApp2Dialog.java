/*
 * Shows a styled dialog that back press and outside touches cannot cancel, so its OK button is the
 * only way to close it; the tap notifies the listener, if one is set, and then dismisses.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class ShareApp2Dialog extends AlertDialog {

    private OnButtonClickShareApp2Dialog mListener;

    public ShareApp2Dialog(Context context) {
        super(context, R.style.NoticeDialog);
        // Without this, back or an outside touch could close the dialog without the listener
        // hearing about it.
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_app2, null);
        setView(view);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.button_ok)
    void onClickButtonOK() {
        if (mListener != null) {
            mListener.onButtonOKClick();
        }
        dismiss();
    }

    public interface OnButtonClickShareApp2Dialog {
        void onButtonOKClick();
    }

    public void setOnButtonClickShareApp2Dialog(OnButtonClickShareApp2Dialog listener) {
        this.mListener = listener;
    }
}
