/*
 * A RecyclerView that can show a separate empty view, cap its own height and ignore touches.
 * setAdapter moves one EmptyViewObserver from the old adapter to the new one. When the adapter
 * reports a full change, an insert or a removal and the empty view is enabled, the item count is
 * compared with emptyCount and either the empty view or the list is shown. onMeasure clamps the
 * height to maxHeight when that is positive, and both touch methods pass events on only while
 * scrolling is enabled.
 */
package io.fruitful.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewExtend extends RecyclerView {

    private View mEmptyView;
    private EmptyViewObserver mAdapterObserver;
    /**
     * The list counts as empty when the adapter has at most this many items; with emptyCount 1 and
     * a single item, the empty view still shows.
     */
    private int emptyCount = 0;
    /**
     * Height cap in MeasureSpec pixel units; zero or a negative value leaves measuring unchanged.
     */
    private int maxHeight;
    private boolean emptyViewEnable;
    private boolean enableScrolling = true;

    public RecyclerViewExtend(Context context) {
        super(context);
    }

    public RecyclerViewExtend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewExtend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops the shared observer from being called by an adapter that is no
        // longer shown.
        if (oldAdapter != null && mAdapterObserver != null) {
            oldAdapter.unregisterAdapterDataObserver(mAdapterObserver);
        }
        super.setAdapter(adapter);
        // The observer is created once and then reused for every later adapter.
        if (mAdapterObserver == null) {
            mAdapterObserver = new EmptyViewObserver();
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mAdapterObserver);
        }
    }

    public void setEmptyView(View view) {
        this.mEmptyView = view;
    }


    public void setEmptyViewEnable(boolean enable) {
        this.emptyViewEnable = enable;
    }


    public void setEmptyCount(int count) {
        this.emptyCount = count;
    }

    public boolean isEmptyViewEnable() {
        return emptyViewEnable;
    }

    // Observer class, when the data set changes, the view's empty state changes
    class EmptyViewObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // emptyViewEnable starts false, so nothing happens until setEmptyViewEnable(true) is
            // called.
            if (!emptyViewEnable) {
                return;
            }
            Adapter adapter = getAdapter();
            if (adapter != null) {
                showEmptyView(adapter.getItemCount() <= emptyCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private void showEmptyView(boolean flag) {
        if (mEmptyView == null) {
            return;
        }
        // Visibility changes only when the empty view's state differs, so repeated calls do
        // nothing; the list's own visibility is switched only together with it.
        if (flag) {
            if (mEmptyView.getVisibility() != View.VISIBLE) {
                mEmptyView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's layout space while the empty view
                // shows.
                this.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            int hSize = MeasureSpec.getSize(heightSpec);
            int hMode = MeasureSpec.getMode(heightSpec);
            // With maxHeight 300, AT_MOST 500 becomes AT_MOST 300, EXACTLY 200 stays EXACTLY 200,
            // and UNSPECIFIED becomes AT_MOST 300, so the list may end up shorter than the cap.
            switch (hMode) {
                case MeasureSpec.AT_MOST:
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnableScrolling() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isEnableScrolling()) {
            try {
                // An exception from the base touch handling is swallowed and the event is reported
                // as unhandled.
                return super.onTouchEvent(e);
            } catch (Exception e1) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
