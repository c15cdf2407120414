/*
 * Shows one ModeratorDetail through the bound ModeratorDetailItemView and remembers its adapter
 * position. The delete button closes the swipe and then reports that detail and position to the
 * listener. Views are bound in onFinishInflate, so bindData works only after inflation.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.ModeratorDetail;

/**
 * Swipeable row for an area assigned to a moderator, shown by a ModeratorDetailItemView, with a
 * delete action behind it.
 */
public class ItemAddEditModeratorView extends SwipeLayout {
    @BindView(R.id.tv_name)
    ModeratorDetailItemView mDetailView;

    private int mPosition;
    private OnButtonClickListener mOnButtonClickListener;

    public ItemAddEditModeratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, after the XML children exist, is what makes mDetailView non-null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_delete)
    void onClickDelete() {
        // With no listener set, a tap does nothing and the row stays open.
        if (mOnButtonClickListener != null) {
            close();
            // The detail is read back from the detail view rather than a field here, so it is
            // whatever was last bound into that view.
            mOnButtonClickListener.onDeleteButtonClick(mDetailView.getData(), mPosition);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public void bindData(ModeratorDetail data, int position) {
        mPosition = position;
        mDetailView.bindData(data);
    }

    public interface OnButtonClickListener {
        void onDeleteButtonClick(ModeratorDetail data, int position);
    }
}
