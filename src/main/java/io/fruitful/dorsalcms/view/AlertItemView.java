/*
 * Shows one report as a swipeable list row: platform icon, location, time, author, media icons,
 * message count and an optional info button. Each bindData overload fills its own part, the report
 * and its analysis, and bindMessageCount sets the badge; each resets what it sets, so a recycled
 * row shows no stale state. The info and restore buttons hand the stored analysis or report to a
 * listener.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.google.api.client.util.Data;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.model.Analysing;
import io.fruitful.dorsalcms.model.Report;

import java.text.DateFormat;
import java.util.Date;

/**
 * Views are bound in onFinishInflate, so bind methods must only be called on an inflated row.
 */
public class AlertItemView extends SwipeLayout {

    @BindView(R.id.item_platform)
    ImageView mIvPlatform;
    @BindView(R.id.item_text_location)
    TextView mTextLocation;
    @BindView(R.id.btn_info)
    ImageButton mBtnInfo;
    @BindView(R.id.item_text_time)
    TextView mTextTime;
    @BindView(R.id.item_text_user)
    TextView mTextUser;
    @BindView(R.id.item_message_count)
    TextView mTvMessageCount;
    @BindView(R.id.ic_photo)
    ImageView mPhoto;
    @BindView(R.id.ic_video)
    ImageView mVideo;
    @BindView(R.id.ic_video_link)
    ImageView mVideoLink;
    /**
     * Last report bound; it is what the restore button passes on.
     */
    private Report data;
    private Analysing mAnalysing;
    private DateFormat dateFormat;
    private OnClickItemListener mListener;

    public AlertItemView(Context context) {
        super(context);
    }

    public AlertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Format used to parse the report's preformatted time string.
        dateFormat = DateTimeUtils.NORMAL_FORMAT_NEW;
    }

    public void bindData(Report report) {
        this.data = report;
        // getOfficial may be null or a JSON null; both are checked before unboxing and count as not
        // processed.
        boolean processed = report.getOfficial() != null && !Data.isNull(report.getOfficial()) && report.getOfficial();
        // A platform type matching none of the cases leaves the icon from the row's previous
        // binding.
        switch (report.getPlatformType()) {
            case Constants.IOS_PLATFORM_TYPE:
                mIvPlatform.setImageResource(processed ? R.drawable.ic_ios_active : R.drawable.ic_ios);
                break;
            case Constants.ANDROID_PLATFORM_TYPE:
                mIvPlatform.setImageResource(processed ? R.drawable.ic_android_active : R.drawable.ic_android);
                break;
            case Constants.WEB_PLATFORM_TYPE:
                mIvPlatform.setImageResource(processed ? R.drawable.ic_internet_active : R.drawable.ic_internet);
                break;
        }

        mTextLocation.setText(report.getFullLocation());

        // With no formatted time, the raw report time is treated as epoch milliseconds.
        if (TextUtils.isEmpty(report.getFormattedReportTime())) {
            mTextTime.setText(DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(report.getReportTime())));
        } else {
            Date d;
            try {
                // If the string does not parse in the expected format, the catch falls back to the
                // raw report time, so a time is always shown.
                d = dateFormat.parse(report.getFormattedReportTime());
                mTextTime.setText(DateTimeUtils.TIME_DATE_FORMAT_NEW.format(d));
            } catch (Exception e) {
                e.printStackTrace();
                mTextTime.setText(DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(report.getReportTime())));
            }
        }

        // The report must have an account; a null one throws here.
        mTextUser.setText(report.getAccount().getName());

        // A recycled row may still carry the shifted margins of an earlier item.
        ((LinearLayout.LayoutParams) mVideo.getLayoutParams()).setMargins(0, 0, 0, 0);
        ((LinearLayout.LayoutParams) mVideoLink.getLayoutParams()).setMargins(0, 0, 0, 0);
        if (report.isHasPhoto()) {
            mPhoto.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            mPhoto.setVisibility(INVISIBLE);
        }

        // Video without photo gets a 66 left margin; with a photo the margin stays at the 0 set
        // above.
        if (report.isHasVideo()) {
            mVideo.setVisibility(VISIBLE);
            if (report.isHasVideo() && !report.isHasPhoto()) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideo.getLayoutParams();
                lp.setMargins(66, 2, 0, 0);
            }
        } else {
            mVideo.setVisibility(INVISIBLE);
        }

        // Link with photo but no video gets 66; link alone gets 131; any other mix keeps 0. E.g.
        // photo false, video false, link true gives 131.
        if (report.isHasVideoLink()) {
            mVideoLink.setVisibility(VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoLink.getLayoutParams();
            if (report.isHasVideoLink() && !report.isHasVideo() && report.isHasPhoto()) {
                lp.setMargins(66, 2, 0, 0);
                return;
            } else if (report.isHasVideoLink() && !report.isHasVideo() && !report.isHasPhoto()) {
                lp.setMargins(131, 2, 0, 0);
                return;
            }
        } else {
            mVideoLink.setVisibility(INVISIBLE);
        }
    }

    /**
     * The info button shows only when the analysis has a link that is not blank after trimming; a
     * null analysis or link hides it.
     */
    public void bindData(Analysing analysing) {
        mAnalysing = analysing;
        if (analysing != null && mAnalysing.getAnalysingLink() != null && !TextUtils.isEmpty(mAnalysing.getAnalysingLink().trim())) {
            mBtnInfo.setVisibility(VISIBLE);
        } else {
            mBtnInfo.setVisibility(GONE);
        }
    }

    /**
     * Zero hides the badge; 1 to 9 show the number and anything above shows "9+", e.g. 12 gives
     * "9+".
     */
    public void bindMessageCount(int count) {
        if (count == 0) {
            mTvMessageCount.setVisibility(GONE);
        } else {
            mTvMessageCount.setVisibility(VISIBLE);
            if (count > 9) {
                mTvMessageCount.setText("9+");
            } else {
                mTvMessageCount.setText(String.valueOf(count));
            }
        }
    }

    /**
     * The button is visible only when the analysis has a link, so a click normally passes a
     * non-null analysis.
     */
    @OnClick(R.id.btn_info)
    public void onClickInfoButton() {
        if (mListener != null) {
            mListener.onClickInfoButton(mAnalysing);
        }
    }

    @OnClick(R.id.btn_restore_report)
    void onClickRestoreButton() {
        if (mListener != null) {
            mListener.onClickRestoreButton(data);
        }
    }

    public Report getData() {
        return data;
    }

    public Analysing getAnalysing() {
        return mAnalysing;
    }

    public interface OnClickItemListener {
        void onClickInfoButton(Analysing analysing);

        void onClickRestoreButton(Report report);
    }
}
