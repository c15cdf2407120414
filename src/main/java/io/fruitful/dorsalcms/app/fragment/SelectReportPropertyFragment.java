/*
 * Shows a list of strings for one report property and lets the user pick one, then posts the pick
 * on the default EventBus and navigates back. newInstance stores the list, the current selection
 * and the property type in the arguments Bundle, and onCreateView reads them back. onCreateView
 * then sets the toolbar title for that type, builds the adapter and wires the toolbar menu to
 * collectInformationAndBack. propertyType is only assigned in onCreateView, so the menu action
 * depends on the view having been created first.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.SelectPropertyAdapter;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.model.event.ReportTypeEvent;

import java.util.ArrayList;

public class SelectReportPropertyFragment extends DorsalFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SelectPropertyAdapter mAdapter;
    /**
     * Decoded from the "type" argument in onCreateView and sent with the posted event, so a
     * receiver can tell which report field the chosen value belongs to.
     */
    private Constants.ReportPropertyType propertyType;

    public SelectReportPropertyFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the values in the arguments Bundle rather than in fields, so they are still there when
     * the framework recreates the fragment through the empty constructor. The keys must match
     * those read in onCreateView.
     */
    public static SelectReportPropertyFragment newInstance(
            ArrayList<String> source, String selected, Constants.ReportPropertyType type) {
        SelectReportPropertyFragment fragment = new SelectReportPropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected", selected);
        bundle.putStringArrayList("source", source);
        // Stores the enum as its int value; onCreateView turns it back with fromInt, so getValue
        // and fromInt must map to each other. A null type fails here.
        bundle.putInt("type", type.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_select_report_property, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        propertyType = Constants.ReportPropertyType.fromInt(bundle.getInt("type"));

        switch (propertyType) {
            case ENCOUNTER:
                mToolbarTitle.setText(R.string.select_encounter);
                break;
            case SHARK_TYPE:
                mToolbarTitle.setText(R.string.select_shark_type);
                break;
            case DIRECTION_HEADED:
                mToolbarTitle.setText(R.string.select_direction_headed);
                break;
            // Any other type keeps whatever title the layout gives the toolbar text view.
            default:
                break;
        }

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_select_property);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu item leads here, because the item is not checked.
                collectInformationAndBack();
                return false;
            }
        });

        ArrayList<String> source = bundle.getStringArrayList("source");
        String selected = bundle.getString("selected");
        Context context = inflater.getContext();

        // The adapter gets the choices and the value that was selected before, so the earlier
        // choice can be shown when the screen opens.
        mAdapter = new SelectPropertyAdapter(source, selected);

        switch (propertyType) {
            case DIRECTION_HEADED:
                // For direction headed the adapter's extra "other" item is turned off; all other
                // types keep the adapter's default.
                mAdapter.setAddOtherItem(false);
                break;
            default:
                break;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    /**
     * Reads the adapter's current choice and posts it together with propertyType before going
     * back, so subscribers get the value even though this screen is leaving.
     */
    private void collectInformationAndBack() {
        String selected = this.mAdapter.getSelectedType();
        EventBus.getDefault().post(new ReportTypeEvent(selected, this.propertyType));
        getNavigationManager().goBack();
    }

    @Override
    public boolean handleBackIfNeeded() {
        // Hides the soft keyboard before the base class handles back.
        Utils.hideKeyBoard(getActivity());
        return super.handleBackIfNeeded();
    }
}
