/*
 * List row that shows an account's name and email in two text views, which are bound once
 * inflation finishes.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.Account;

public class UserItemView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_email)
    TextView mTvEmail;

    public UserItemView(Context context) {
        super(context);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so binding waits until here; calling
        // bindData earlier would touch unbound fields.
        ButterKnife.bind(this);
    }

    public void bindData(Account account) {
        // A null account leaves the row as it was, so a reused row keeps the previous account's
        // text.
        if (account == null) {
            return;
        }
        mTvName.setText(account.getName());
        mTvEmail.setText(account.getEmail());
    }
}
