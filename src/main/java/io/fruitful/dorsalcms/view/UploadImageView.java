/*
 * Titled strip that lists media upload files in a horizontal RecyclerView. After inflation, the
 * title and list views are bound from the layout, and the list gets a left-to-right layout manager
 * and this view's adapter. setMedias and setOnItemClickListener pass straight to that adapter.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.base.view.recycler.OnItemRecyclerViewClickListener;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.UploadImageAdapter;
import io.fruitful.dorsalcms.others.MediaUploadFile;

import java.util.ArrayList;

/**
 * Titled horizontal strip of the photos and videos attached to a report.
 */
public class UploadImageView extends LinearLayout {
    @BindView(R.id.item_text_title)
    TextView mTextTitle;
    @BindView(R.id.item_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created along with the view, so the two setters work even before onFinishInflate attaches
     * the adapter to the list.
     */
    private final UploadImageAdapter mAdapter = new UploadImageAdapter();

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until inflation has finished, because only then do the child views
        // exist.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setMedias(ArrayList<MediaUploadFile> medias) {
        mAdapter.setItems(medias);
    }

    public void setOnItemClickListener(OnItemRecyclerViewClickListener<MediaUploadFile> listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
