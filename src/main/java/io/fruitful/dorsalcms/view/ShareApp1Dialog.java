/*
 * Shows a styled dialog with a title and a body text; Copy puts the body text on the clipboard
 * before notifying the listener. The layout is inflated and bound in the constructor, so setTitle
 * and setContent can be called right after construction. Both buttons dismiss the dialog.
 */
package io.fruitful.dorsalcms.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class ShareApp1Dialog extends AlertDialog {

    @BindView(R.id.text_content)
    TextView mTvContent;
    @BindView(R.id.text_title)
    TextView mTvTitle;

    private OnButtonClickShareApp1Dialog mListener;

    public ShareApp1Dialog(Context context) {
        super(context, R.style.NoticeDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_app1, null);
        setView(view);
        ButterKnife.bind(this, view);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Writes into the layout's own title view. As a String overload, it is picked over
     * AlertDialog's setTitle(CharSequence) only for String arguments.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        dismiss();
    }

    /**
     * Copying happens only when a listener is set; without one, the tap just dismisses. The clip
     * carries the content view's current text under the label facebook_share.
     */
    @OnClick(R.id.button_copy)
    void onClickButtonCopy() {
        if (mListener != null) {
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("facebook_share", mTvContent.getText().toString());
            clipboard.setPrimaryClip(clip);

            mListener.onButtonCopyClick();
        }
        dismiss();
    }

    public interface OnButtonClickShareApp1Dialog {
        void onButtonCopyClick();
    }

    public void setOnButtonClickShareApp1Dialog(OnButtonClickShareApp1Dialog listener) {
        this.mListener = listener;
    }

}
