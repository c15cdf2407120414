/*
 * Connects the alert row's views to its fields and its info and restore buttons to their handlers,
 * and detaches them again. Each view is found by id and must exist; the two buttons get debouncing
 * click listeners whose views are kept so unbind can clear them. unbind nulls the row's fields and
 * may run only once.
 */
package io.fruitful.dorsalcms.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class AlertItemView_ViewBinding implements Unbinder {
    private AlertItemView target;

    private View btnInfoView;
    private View btnRestoreReportView;

    /**
     * The row is itself the layout root, so it serves as both target and search root.
     */
    public AlertItemView_ViewBinding(AlertItemView target) {
        this(target, target);
    }

    public AlertItemView_ViewBinding(final AlertItemView target, View source) {
        this.target = target;

        View view;
        target.mIvPlatform = Utils.findRequiredViewAsType(source, R.id.item_platform, "field 'mIvPlatform'", ImageView.class);
        target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.item_text_location, "field 'mTextLocation'", TextView.class);
        // The info button is both stored in a field and bound to a click handler, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.btn_info, "field 'mBtnInfo' and method 'onClickInfoButton'");
        target.mBtnInfo = Utils.castView(view, R.id.btn_info, "field 'mBtnInfo'", ImageButton.class);
        btnInfoView = view;
        // Debouncing keeps a double tap from sending the analysis to the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInfoButton();
            }
        });
        target.mTextTime = Utils.findRequiredViewAsType(source, R.id.item_text_time, "field 'mTextTime'", TextView.class);
        target.mTextUser = Utils.findRequiredViewAsType(source, R.id.item_text_user, "field 'mTextUser'", TextView.class);
        target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.item_message_count, "field 'mTvMessageCount'", TextView.class);
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.ic_photo, "field 'mPhoto'", ImageView.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'mVideo'", ImageView.class);
        target.mVideoLink = Utils.findRequiredViewAsType(source, R.id.ic_video_link, "field 'mVideoLink'", ImageView.class);
        // The restore button is bound for clicks only; the row keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_restore_report, "method 'onClickRestoreButton'");
        btnRestoreReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRestoreButton();
            }
        });
    }

    /**
     * Throws on a second call; after the first, all nine view fields are null and both buttons
     * have no listener.
     */
    @Override
    public void unbind() {
        AlertItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPlatform = null;
        target.mTextLocation = null;
        target.mBtnInfo = null;
        target.mTextTime = null;
        target.mTextUser = null;
        target.mTvMessageCount = null;
        target.mPhoto = null;
        target.mVideo = null;
        target.mVideoLink = null;

        btnInfoView.setOnClickListener(null);
        btnInfoView = null;
        btnRestoreReportView.setOnClickListener(null);
        btnRestoreReportView = null;
    }
}
