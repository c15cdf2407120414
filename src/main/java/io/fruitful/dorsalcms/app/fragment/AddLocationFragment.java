/*
 * Lets the user pick a state and then one of that state's zones from a popup list, and hands the
 * pair back through the event bus. Both radio buttons open the same ToolTip popup, which holds one
 * RecyclerView and one FilterAdapter. The state button fills it with names from MasterData as type
 * 0. The zone button works only once a state is chosen, and fills the list with zones fetched from
 * the server as type 1. Picking an item stores it, updates the button labels and closes the popup;
 * Assign is enabled only once a zone is chosen, and it posts an AssignLocationEvent before
 * navigating back.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.GetZoneByStateRequest;
import io.fruitful.dorsalcms.app.MasterData;
import io.fruitful.dorsalcms.app.adapter.FilterAdapter;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.DimensionCalculator;
import io.fruitful.dorsalcms.model.State;
import io.fruitful.dorsalcms.model.event.AssignLocationEvent;
import io.fruitful.dorsalcms.model.http.FilterResponse;
import io.fruitful.dorsalcms.view.FilterItemView;
import io.fruitful.dorsalcms.view.ToolTip;

import java.util.ArrayList;

public class AddLocationFragment extends DorsalFragment {
    /**
     * Inserted into the alert text when the zone button is tapped before a state is chosen.
     */
    private static final String STATE = "State";
    /**
     * Placeholder label put back on the zone button whenever a new state is picked.
     */
    private static final String ZONE = "Zone";

    @BindView(R.id.rb_state)
    RadioButton mRbState;

    @BindView(R.id.rb_zone)
    RadioButton mRbZone;

    /**
     * Dimming view shown while the filter popup is open and hidden again by the popup's dismiss
     * listener.
     */
    @BindView(R.id.mask)
    View mVMark;

    @BindView(R.id.button_assign)
    Button mBtnAssign;

    private RecyclerViewExtend mRecyclerViewFilters;
    private FilterAdapter mFilterAdapter;
    private ToolTip mTooltipFilter;
    /**
     * Selection so far. zone is reset to an empty string on each new state pick, and zones holds
     * the last fetched list so that a popup position can be turned back into a zone name.
     */
    private State state;
    private String zone;
    private String[] zones;

    public static AddLocationFragment newInstance() {
        return new AddLocationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_location, container, false);
        ButterKnife.bind(this, root);
        // The popup is capped at a third of the screen height, e.g. 640 px on a 1920 px tall
        // display; the value is captured here and applied after the first layout.
        final int recyclerSearchMaxHeight = DimensionCalculator.getInstance(getContext()).getHeight() / 3;

        mRecyclerViewFilters = new RecyclerViewExtend(getMainActivity());
        mRecyclerViewFilters.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no data and type -1; the same adapter is refilled with states or zones each
        // time a button opens the popup.
        mFilterAdapter = new FilterAdapter(null, -1);

        mFilterAdapter.setOnItemClickListener(onFilterItemClickListener);
        mRecyclerViewFilters.setAdapter(mFilterAdapter);

        mTooltipFilter = new ToolTip(getContext());
        mTooltipFilter.addContentView(mRecyclerViewFilters);
        mTooltipFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVMark.setVisibility(View.GONE);
            }
        });
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first means the height is set once, on the first layout,
                // and not on every later layout change.
                v.removeOnLayoutChangeListener(this);
                mTooltipFilter.setHeight(recyclerSearchMaxHeight);
            }
        });
        return root;
    }

    private FilterItemView.IFilterItemClick onFilterItemClickListener = new FilterItemView.IFilterItemClick() {
        @Override
        public void onItemClick(int pos, int type) {
            // Type 0 means the list held states and any other type means zones; pos indexes the
            // same list that was used to fill the adapter.
            if(type == 0){
                ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
                String[]  stateNames = new String[states.size()];

                for (int i = 0; i < states.size(); i++) {
                    stateNames[i] = states.get(i).getName();
                }
                // Picking a state clears the zone and restores the zone button's placeholder, so
                // Assign is disabled again until a zone of the new state is chosen.
                state = states.get(pos);
                zone = "";
                mRbState.setText(state != null ? state.getName() : "");
                mRbZone.setText(ZONE);
            }else {
                zone = zones[pos];
                mRbZone.setText(zone);
            }

            // An empty zone, as right after a state pick, disables Assign.
            mBtnAssign.setEnabled(!TextUtils.isEmpty(zone));

            hideFilter();
            mFilterAdapter.reset();
        }
    };

    private void initStatesList(){
        // The copy keeps the master list's order, so popup position i maps back to states.get(i)
        // in the click handler.
        ArrayList<State> states = (ArrayList<State>) MasterData.getInstance().getStateList().clone();
        String[]  stateNames = new String[states.size()];

        for (int i = 0; i < states.size(); i++) {
            stateNames[i] = states.get(i).getName();
        }

        mFilterAdapter.setData(stateNames, 0);
    }

    private void fetchZonesByState() {

        GetZoneByStateRequest request = new GetZoneByStateRequest(state.getName(), state.getId());
        request.setAccessToken(AppUtils.getAccessToken(getMainActivity()));

        // RoboSpice keys the result by request.cacheKey() and may reuse a cached response up to
        // 300000 ms (five minutes) old instead of calling the server again.
        getSpiceManager().execute(request, request.cacheKey(), 300000L, new RequestListener<FilterResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                DialogUtils.hideProgress();
                DialogUtils.showError(getContext(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(FilterResponse response) {
                DialogUtils.hideProgress();
                // An error response shows the server's message and leaves zones and the list as
                // they were.
                if (response.hasError()) {
                    DialogUtils.showError(getContext(), response.error, null);
                    return;
                }

                // The fetched array is kept so a later click position can be mapped to its zone
                // name, and the adapter is switched to type 1.
                zones = response.getResponseData();
                mFilterAdapter.setData(zones, 1);
            }
        });

    }

    private void showFilter(View view) {
        mVMark.setVisibility(View.VISIBLE);
        int width = DimensionCalculator.getInstance(getContext()).getScreenWidth();

        // Popup width is two thirds of the screen, e.g. 720 px on a 1080 px wide screen.
        mTooltipFilter.setWidth(width * 2 / 3);
        mTooltipFilter.showAsPopup(view);
    }

    private void hideFilter() {
        // dismiss only runs on a popup that is currently showing.
        if (mTooltipFilter.isShowing()) {
            mTooltipFilter.dismiss();
        }
    }

    @OnClick(R.id.rb_state)
    void onClickStateButton(View v) {
        initStatesList();
        showFilter(v);
    }

    @OnClick(R.id.rb_zone)
    void onClickZoneButton(View v) {

        // Zones can only be fetched for a chosen state with a non-empty name; otherwise a
        // non-cancelable alert is shown and nothing is fetched.
        if(state == null ||TextUtils.isEmpty(state.getName())){
            String content = String.format(getString(R.string.filter_alert_content),STATE);
            new MaterialDialog.Builder(getMainActivity())
                    .cancelable(false)
                    .title(R.string.oop_title)
                    .content(content)
                    .positiveText(R.string.ok)
                    .build().show();
            return;
        }

        // The popup opens at once, and its zone entries appear when the request's success callback
        // refills the adapter.
        fetchZonesByState();
        showFilter(v);
    }

    @OnClick(R.id.button_cancel)
    void onClickButtonCancel() {
        getNavigationManager().goBack(true);
    }

    @OnClick(R.id.button_assign)
    void onClickButtonAssign() {
        // Assign is only enabled once a zone is set; the state name falls back to an empty string
        // if no state is held.
        AssignLocationEvent event = new AssignLocationEvent(state != null ? state.getName() : "",zone);
        EventBus.getDefault().post(event);
        getNavigationManager().goBack(true);
    }
}
