/*
 * Keeps the Moderator and position given to bindData and shows the moderator's name and email. The
 * edit button closes the swipe and passes that moderator and position to the listener. ButterKnife
 * binds the three views in onFinishInflate, so bindData only works after inflation.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.Moderator;

/**
 * Swipeable row for one Moderator: name and email, with an edit action behind it.
 */
public class ItemModeratorView extends SwipeLayout {
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_email)
    TextView mTvEmail;

    private Moderator mData;
    private int mPosition;
    private OnButtonClickListener mOnButtonClickListener;

    public ItemModeratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After this call mTvName and mTvEmail are set, which bindData depends on.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_edit_moderator)
    void onClick() {
        // With no listener set, the tap neither closes the row nor calls back.
        if (mOnButtonClickListener != null) {
            close();
            mOnButtonClickListener.onEditButtonClick(mData, mPosition);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * data must not be null. Both getters are called on it, and a null name or email just shows
     * empty text.
     */
    public void bindData(Moderator data, int position) {
        mData = data;
        mPosition = position;
        mTvName.setText(data.getName());
        mTvEmail.setText(data.getEmail());
    }

    public interface OnButtonClickListener {
        void onEditButtonClick(Moderator data, int position);
    }
}
