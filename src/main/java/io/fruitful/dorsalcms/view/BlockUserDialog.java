/*
 * Shows a styled alert dialog that collects a free-text reason and hands it to a listener when the
 * user confirms. The constructor inflates the custom layout and binds its views. Because of that,
 * the title and message setters write into the bound title view and the editable content field,
 * not into the dialog's own title and message areas. Either button dismisses the dialog, and only
 * confirm reports the typed text.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class BlockUserDialog extends AlertDialog {

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.text_content)
    EditText mContent;

    private OnClickDialogButtonListener mListener;

    public BlockUserDialog(Context context) {
        super(context, R.style.NoticeDialog);
        // The layout is inflated with no parent because setView attaches it. Binding must come
        // after inflation, since the setters depend on the fields it fills.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_block_user, null);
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
        // The text is read before dismiss, so the reason is what the field held at click time. An
        // empty field gives an empty string, not null.
        String reason = mContent.getText().toString();
        if (mListener != null) {
            mListener.onClickButtonConfirm(reason);
        }
        dismiss();
    }

    public void setOnClickDialogButtonListener(OnClickDialogButtonListener listener) {
        this.mListener = listener;
    }

    public interface OnClickDialogButtonListener {
        void onClickButtonConfirm(String reason);
    }
}
