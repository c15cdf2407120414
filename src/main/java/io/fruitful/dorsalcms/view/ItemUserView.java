/*
 * Shows one account as a swipeable row whose background, block marker, button icon and text
 * colours depend on whether the account is blocked. bindData stores the account and its position
 * and repaints the row. The block button then reports that same account and position to an
 * OnButtonClickListener, and a tap on the row body goes to an OnRecyclerItemClickListener. Views
 * are bound in onFinishInflate, so binding and clicks depend on inflation having finished.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.Account;
import io.fruitful.dorsalcms.view.paginatedlistview.OnRecyclerItemClickListener;

public class ItemUserView extends SwipeLayout {
    private boolean isSwiping = false;

    public ItemUserView(Context context) {
        super(context);
    }

    public ItemUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    @BindView(R.id.iv_block)
    ImageView mIvBlock;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_email)
    TextView mTvEmail;

    @BindView(R.id.rl_user)
    View mVUser;

    @BindView(R.id.btn_block_user)
    ImageButton mBtnBlockUser;

    private Account mData;
    private int mPosition;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mSwipeLayout.setShowMode(ShowMode.LayDown);
    }

    @OnClick(R.id.btn_block_user)
    void onClick() {
        // With no listener set, a click does nothing and the row is not closed. bindData must
        // already have stored an account, because mData is read below.
        if (mOnButtonClickListener != null) {
            close();
            toggle(true);
            // The request is the opposite of the current state, so a blocked account asks to be
            // unblocked. The account itself is not changed here, so the row keeps its look until
            // bindData runs again.
            if (mData.isBlock()) {
                mOnButtonClickListener.onUnblockButtonClick(mData, mPosition);
            } else {
                mOnButtonClickListener.onBlockButtonClick(mData, mPosition);
            }
        }
    }

    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public void bindData(Account data, int position) {
        // Null data leaves the row showing whatever it was bound to before.
        if (data == null) {
            return;
        }
        close();

        mData = data;
        mPosition = position;

        // Example: a blocked account gets the disabled background, a visible block marker, the
        // unblock icon and the disabled text colour on both texts. An unblocked account gets a
        // white background, no marker, the block icon, a dark name and an accent-coloured email.
        int color = getResources().getColor(mData.isBlock() ? R.color.user_item_disable : android.R.color.white);
        mVUser.setBackgroundColor(color);

        mIvBlock.setVisibility(mData.isBlock() ? VISIBLE : GONE);
        mBtnBlockUser.setImageResource(mData.isBlock() ? R.drawable.ic_unblock : R.drawable.ic_block);

        int nameColor = getResources().getColor(mData.isBlock() ? R.color.user_item_text_disable : R.color.text_dark);
        mTvName.setTextColor(nameColor);

        int emailColor = getResources().getColor(mData.isBlock() ? R.color.user_item_text_disable : R.color.colorAccent);
        mTvEmail.setTextColor(emailColor);

        mTvName.setText(mData.getName());
        mTvEmail.setText(mData.getEmail());

        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        mVUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onRecyclerItemClick(ItemUserView.this);
                }
            }
        });
    }

    public interface OnButtonClickListener {
        void onBlockButtonClick(Account data, int position);
        void onUnblockButtonClick(Account data, int position);
    }

    private OnRecyclerItemClickListener mItemClickListener;

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public Account getData() {
        return mData;
    }
}
