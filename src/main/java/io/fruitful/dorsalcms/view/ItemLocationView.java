/*
 * Keeps the SurfSpot and position given to bindData and shows the spot's full location text. Edit
 * and delete each close the swipe, then hand that same spot and position to the one listener.
 * Views are bound in onFinishInflate, so bindData must come after inflation.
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
import io.fruitful.dorsalcms.model.SurfSpot;

/**
 * Swipeable row for one surf spot ("state - zone - location"), with edit and delete actions
 * behind it.
 */
public class ItemLocationView extends SwipeLayout {
    @BindView(R.id.tv_name)
    TextView mTvName;

    private SurfSpot mData;
    private int mPosition;
    private OnButtonClickListener mOnButtonClickListener;

    public ItemLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after the children are inflated is what makes mTvName usable in bindData.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_edit)
    void onClickEdit() {
        if (mOnButtonClickListener != null) {
            // The row is closed before the listener runs. With no listener, neither happens and
            // the row stays open.
            close();
            mOnButtonClickListener.onEditButtonClick(mData, mPosition);
        }
    }

    @OnClick(R.id.button_delete)
    void onClickDelete() {
        if (mOnButtonClickListener != null) {
            close();
            mOnButtonClickListener.onDeleteButtonClick(mData, mPosition);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * data must not be null, because getFullLocation is called on it right away.
     */
    public void bindData(SurfSpot data, int position) {
        mData = data;
        mPosition = position;
        mTvName.setText(data.getFullLocation());
    }

    /**
     * Returns the spot from the last bindData call, or null if bindData has not run yet.
     */
    public SurfSpot getData() {
        return mData;
    }

    public interface OnButtonClickListener {
        void onEditButtonClick(SurfSpot data, int position);

        void onDeleteButtonClick(SurfSpot data, int position);
    }
}
