package io.fruitful.base.view.recycler;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that can set setOnClickListener for ItemView.
 * <p>
 * Override {@link #setOnItemClickListener(OnItemRecyclerViewClickListener)} to allow a custom
 * ItemView clicked, such as a button inside this row.
 */
public class ClickableHolder<T> extends RecyclerView.ViewHolder implements
        View.OnClickListener,
        View.OnFocusChangeListener {

    private OnItemRecyclerViewClickListener<T> mOnItemClickListener;
    private T data;
    private int position;

    /**
     * When supportClick is false no listeners are set and onClick never fires from this view.
     */
    public ClickableHolder(View itemView, boolean supportClick) {
        super(itemView);
        if (supportClick) {
            itemView.setOnClickListener(this);
            // An EditText may take focus on the first tap instead of a click, so focus gain is
            // also treated as a click.
            if (itemView instanceof EditText) {
                itemView.setOnFocusChangeListener(this);
            }
        }
    }

    public ClickableHolder(View itemView) {
        this(itemView, true);
    }

    public void bindData(final T data, int position) {
        this.data = data;
        this.position = position;
    }

    public T getData() {
        return data;
    }

    public int position() {
        return position;
    }

    public void setOnItemClickListener(OnItemRecyclerViewClickListener<T>
                                               listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Nothing happens, including no disabling, when no listener is set.
     */
    @Override
    public void onClick(final View view) {
        if (mOnItemClickListener != null) {
            try {
                // The view stays disabled for 500 ms after a click, so repeated taps in that
                // window are ignored.
                view.setEnabled(false);
                mOnItemClickListener.onItemRecyclerViewClick(view, data, position);
                // fix focus for edit text
                view.requestFocus();
                // Lock at least 500ms to avoid user click too fast
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            view.setEnabled(true);
                        } catch (Exception e) {
                        }
                    }
                }, 500);
            } catch (Exception e) {
                // A listener exception is caught; the view is enabled again so the row still works.
                e.printStackTrace();
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onClick(v);
        }
    }
}
