/*
 * Row view for an alert list that shows a report's platform icon, location, time and account name,
 * an info button, and a message-count badge. The info button is visible only when an analysis link
 * exists. Child views are bound once the layout inflates. The row keeps the report and analysis it
 * was last bound with so callers can read them back. Info-button taps go to one registered
 * listener together with the stored analysis.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.api.client.util.Data;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DateTimeUtils;
import io.fruitful.dorsalcms.model.Analysing;
import io.fruitful.dorsalcms.model.Report;

import java.text.DateFormat;
import java.util.Date;

public class UserAlertItemView extends RelativeLayout {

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

    /**
     * The last report passed to bindData; null until the first bind.
     */
    private Report data;
    private Analysing mAnalysing;
    /**
     * Parser for the report's preformatted time string. Both this parser and the bound views are
     * set in onFinishInflate, so bindData must run only after inflation.
     */
    private DateFormat dateFormat;
    /**
     * Only one listener is held: a later set replaces it, and null turns taps into no-ops.
     */
    private OnClickItemListener mListener;

    public UserAlertItemView(Context context) {
        super(context);
    }

    public UserAlertItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAlertItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructors because the child views exist only
        // after inflation.
        ButterKnife.bind(this);
        dateFormat = DateTimeUtils.NORMAL_FORMAT_NEW;
    }

    public void bindData(Report data) {
        this.data = data;

        // A null Boolean, or the Google API client's null sentinel for Boolean, counts as not
        // official, so only an explicit true picks the active icon variant.
        boolean official = false;
        if (data.getOfficial() != null && !Data.isNull(data.getOfficial()) && data.getOfficial()) {
            official = true;
        }

        // 1: iOS, 2: Android, 3: web
        switch (data.getPlatformType()) {
            // A platform type that matches none of the three constants leaves the icon unchanged,
            // so a reused row keeps its previous image.
            case Constants.IOS_PLATFORM_TYPE:
                mIvPlatform.setImageResource(official ? R.drawable.ic_ios_active : R.drawable.ic_ios);
                break;
            case Constants.ANDROID_PLATFORM_TYPE:
                mIvPlatform.setImageResource(official ? R.drawable.ic_android_active : R.drawable.ic_android);
                break;
            case Constants.WEB_PLATFORM_TYPE:
                mIvPlatform.setImageResource(official ? R.drawable.ic_internet_active : R.drawable.ic_internet);
                break;
        }
        mTextLocation.setText(data.getFullLocation());

        String dateTime;
        // A preformatted time wins when present: it is parsed with the normal format and
        // re-rendered with the time-date format. An empty string, or any parse failure, falls back
        // to the report time read as epoch milliseconds.
        if (TextUtils.isEmpty(data.getFormattedReportTime())) {
            dateTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(data.getReportTime()));
        } else {
            try {
                dateTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(dateFormat.parse(data.getFormattedReportTime()));
            } catch (Exception e) {
                e.printStackTrace();
                dateTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(data.getReportTime()));
            }
        }
        mTextTime.setText(dateTime);
        // Precondition: the report carries an account.
        mTextUser.setText(data.getAccount().getName());
    }

    public void bindData(Analysing analysing) {
        // The analysis is stored even when the button ends up hidden, so getAnalysing still
        // returns it.
        this.mAnalysing = analysing;
        // A missing or blank link hides the button.
        if (analysing == null || analysing.getAnalysingLink() == null || TextUtils.isEmpty(analysing.getAnalysingLink().trim())) {
            mBtnInfo.setVisibility(GONE);
        } else {
            mBtnInfo.setVisibility(VISIBLE);
        }
    }

    public void bindMessageCount(int count) {
        // Zero hides the badge. A count of 1 to 9 shows the digit, and anything above 9 shows 9+;
        // for example, 12 becomes 9+. A negative count takes the digit branch and shows as it is,
        // for example -1.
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

    @OnClick(R.id.btn_info)
    public void onClickInfoButton() {
        // A tap with no listener is dropped; the analysis passed on is the one from the last bind
        // and may be null.
        if (mListener != null) {
            mListener.onClickInfoButton(mAnalysing);
        }
    }

    public Report getData() {
        return data;
    }

    public Analysing getAnalysing() {
        return mAnalysing;
    }

    /**
     * Callback for the info button; it receives the row's stored analysis.
     */
    public interface OnClickItemListener {
        void onClickInfoButton(Analysing analysing);
    }
}
