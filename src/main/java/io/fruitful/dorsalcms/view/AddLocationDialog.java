/*
 * Lets the user pick a state and then one of that state's zones from a popup list, and hands both
 * names to a listener when Assign is pressed. Both radio buttons open the same tooltip popup,
 * which holds one recycler and one adapter; the adapter is refilled with state names (type 0) or
 * with zones fetched from the server (type 1). A pick in the list is routed by that type to update
 * either the state or the zone and the matching button label. A state must be chosen before zones
 * can be requested, and picking a new state clears the zone.
 */
package io.fruitful.dorsalcms.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.http.FilterResponse;

import java.util.ArrayList;

public class AddLocationDialog extends AlertDialog implements PopupWindow.OnDismissListener {

    /**
     * Inserted into the "pick this first" alert when Zone is tapped with no state chosen.
     */
    private static final String STATE = "State";
    /**
     * Label the zone button returns to whenever a new state is picked.
     */
    private static final String ZONE = "Zone";
    @BindView(R.id.rb_state)
    RadioButton mRbState;
    @BindView(R.id.rb_zone)
    RadioButton mRbZone;

    /**
     * Created in code rather than inflated, and placed inside the tooltip popup.
     */
    private RecyclerViewExtend mRecyclerViewFilters;
    private ToolTip mTooltipFilter;
    /**
     * One adapter serves both lists; the type passed to setData tells the click listener which
     * list a position belongs to.
     */
    private FilterAdapter mFilterAdapter;

    private OnClickDialogButton mListener;
    private MainActivity mActivity;
    /**
     * Null until a state is picked; the zone button and the zone request both depend on it.
     */
    private State state;
    /**
     * Null before any pick, set to "" when a state is picked, then to the chosen zone name.
     */
    private String zone;

    /**
     * Zones from the last successful request; a zone pick indexes into this array by position.
     */
    private String[] zones;
    /**
     * Routes list picks by the type the adapter was last filled with, so the type must match the
     * data currently shown.
     */
    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int position, int filterType) {
            if (filterType == 0) {
                ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                String[] newArray = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    newArray[i] = states.get(i).getName();
                }
                // The position maps onto a fresh copy of the master state list, so this holds only
                // while that list keeps the order used in initStatesList.
                state = states.get(position);
                // A zone belongs to the previous state, so it is cleared and its button label
                // reset.
                zone = "";
                mRbState.setText(state != null ? state.getName() : "");
                mRbZone.setText(ZONE);
            } else {
                // Relies on zones still being the array the adapter displays.
                zone = zones[position];
                mRbZone.setText(zone);
            }
            hideFilter();

            // Clears the adapter once the popup has been closed after a pick.
            mFilterAdapter.reset();
        }
    };

    public AddLocationDialog(final MainActivity activity) {
        super(activity, R.style.NoticeDialog);
        mActivity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_add_location, null);
        setView(root);
        ButterKnife.bind(this, root);
        // Half the screen height, e.g. 1920 px gives a popup 960 px tall.
        final int recyclerSearchMaxHeight = DimensionCalculator.getInstance(getContext()).getHeight() / 2;
        mRecyclerViewFilters = new RecyclerViewExtend(activity);
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data and type -1; data arrives only when one of the buttons is tapped.
        mFilterAdapter = new FilterAdapter(null, -1);
        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);
        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(this);
        // The popup height is set once, after the dialog's first layout pass; the listener removes
        // itself, so later layouts leave it unchanged.
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                mTooltipFilter.setHeight(recyclerSearchMaxHeight);
            }
        });

    }

    /**
     * Loads every state name from master data into the adapter as type 0, in master-list order.
     */
    private void initStatesList() {
        ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
        String[] newArray = new String[states.size()];
        for (int i = 0; i < states.size(); i++) {
            newArray[i] = states.get(i).getName();
        }
        mFilterAdapter.setData(newArray, 0);
    }

    /**
     * Requests the zones of the current state and loads them into the adapter as type 1; the
     * caller must have checked that state is non-null.
     */
    private void fetchZonesByState() {
        GetZoneByStateRequest request = new GetZoneByStateRequest(state.getName(), state.getId());
        request.setAccessToken(AppUtils.getAccessToken(mActivity));
        // cache the zone list for five minutes
        mActivity.getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<FilterResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Both outcomes hide the shared progress indicator before showing anything else.
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse result) {
                DialogUtils.hideProgress();
                // A response can succeed at the transport level and still carry an error; in that
                // case the zones and the list stay as they were.
                if (result.hasError()) {
                    DialogUtils.showError(getContext(), result.error, null);
                    return;
                }
                zones = result.getResponseData();
                mFilterAdapter.setData(zones, 1);
            }
        });
    }

    private void showFilter(View anchor) {
        int width = DimensionCalculator.getInstance(getContext()).getScreenWidth();
        // Two thirds of the screen width, e.g. 1080 px gives 720 px.
        mTooltipFilter.setWidth(width * 2 / 3);
        mTooltipFilter.showAsPopup(anchor);
    }

    private void hideFilter() {
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
    }

    /**
     * Refills the list with states each time, then opens the popup under the tapped button.
     */
    @OnClick(R.id.rb_state)
    void onClickStateButton(View view) {
        initStatesList();
        showFilter(view);
    }

    @OnClick(R.id.rb_zone)
    void onClickZoneButton(View view) {
        // A missing state or one with an empty name blocks the zone request and shows a
        // non-cancelable alert instead.
        if (state == null || TextUtils.isEmpty(state.getName())) {
            String message = String.format(mActivity.getString(R.string.filter_alert_content), STATE);
            new MaterialDialog.Builder(mActivity)
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(message)
                    .positiveText(R.string.ok)
                    .build().show();
            return;
        }

        // The popup opens at once; the zone list is filled only when the request succeeds.
        fetchZonesByState();
        showFilter(view);
    }

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        dismiss();
    }

    @OnClick(R.id.button_assign)
    void onClickButtonAssign() {
        if (mListener != null) {
            // Passes "" for a missing state; zone is passed as it stands, so it may be null if
            // nothing was ever picked.
            mListener.onButtonAssignClick(state != null ? state.getName() : "",zone);
        }
        dismiss();
    }

    public void setOnButtonClickSubmitDialog(OnClickDialogButton listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Receives the chosen state name and zone when Assign is pressed.
     */
    public interface OnClickDialogButton {
        void onButtonAssignClick(String state, String zone);
    }
}
