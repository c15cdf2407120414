/*
 * Runs the main screen: a toolbar, a slide-out navigation drawer, a country flag menu, a
 * report-count badge and a content area whose child fragment depends on the chosen section. Drawer
 * button clicks set mMenuSelected, then initToolbarTitle adjusts the title and toolbar actions,
 * and initSelectedScreen swaps the child fragment and refreshes the badge. Work aimed at child
 * screens goes out over the EventBus: toolbar refresh, alert filter changes, country changes and
 * logout are all posted as events. UpdateReportCountEvent comes back in only while the fragment is
 * started. Country changes and the badge count are fetched with spice manager requests, whose
 * callbacks update the flag and the badge.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.ImageFloatingActionsMenu;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.api.ReportListRequest;
import io.fruitful.dorsalcms.api.UpdateAccountInfoRequest;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.DialogUtils;
import io.fruitful.dorsalcms.common.LocaleHelper;
import io.fruitful.dorsalcms.model.Report;
import io.fruitful.dorsalcms.model.event.AlertFilterEvent;
import io.fruitful.dorsalcms.model.event.DashboardRefreshEvent;
import io.fruitful.dorsalcms.model.event.UnAuthorizedEvent;
import io.fruitful.dorsalcms.model.event.UpdateAccountInfoEvent;
import io.fruitful.dorsalcms.model.event.UpdateCountryEvent;
import io.fruitful.dorsalcms.model.event.UpdateReportCountEvent;
import io.fruitful.dorsalcms.model.http.ReportListResponse;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoResponse;
import io.fruitful.dorsalcms.model.http.UpdateAccountInfoSubmission;
import io.fruitful.dorsalcms.view.NavHomeView;

/**
 * Host screen that switches between five sections by swapping the child fragment in
 * fragment_content. mMenuSelected picks the section (0 dashboard, 1 alerts, 2 users, 3 moderators,
 * 4 locations), and that index drives the title, the toolbar actions, the country menu and the
 * report badge.
 */
public class HomeFragment extends DorsalFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.spinner_filter)
    Spinner mFilter;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.rl_main_content)
    View mRlMainContent;

    @BindView(R.id.rl_navigation_view)
    NavHomeView mRlNavigationView;

    @BindView(R.id.v_fam_background)
    View mVFamBackground;

    @BindView(R.id.fam_country)
    ImageFloatingActionsMenu mFamCountry;

    @BindView(R.id.tv_report_count)
    TextView mTvReportCount;

    @BindView(R.id.fab_change_reunion)
    FloatingActionButton fabReunion;

    /**
     * Both items are looked up right after the menu is inflated in onCreateView. initToolbarTitle
     * changes their visibility, so it must not run before that lookup.
     */
    private MenuItem mMenuItemRefresh;
    private MenuItem mMenuItemAdd;

    /**
     * Kept only as a field. onCreateView rebuilds the section from this value, so a view recreated
     * on the same instance comes back to the last section, while a new instance starts at the
     * dashboard.
     */
    private int mMenuSelected = Constants.MENU_DASHBOARD;
    /**
     * Keys are the mMenuSelected indices. Index 1 maps to the empty string, so the alerts section
     * shows a blank toolbar title.
     */
    private SparseArray<String> menuTitles = new SparseArray<>();

    /**
     * lastTranslate is the content offset from the previous slide, used as the start of the next
     * pre-Honeycomb animation. isShowSwipeLayout is set in onDrawerOpened and cleared in
     * onDrawerClosed, and onBackPressed reads it.
     */
    private float lastTranslate = 0.0f;
    private boolean isShowSwipeLayout = false;

    /**
     * Time of the last add click that was accepted; clicks within 1500 ms of it are dropped.
     */
    private long lastMenuClickedTime;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so any UpdateReportCountEvent posted
        // while the fragment is stopped is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // The titles are stored before initToolbarTitle below reads one of them by mMenuSelected.
        menuTitles.append(Constants.MENU_DASHBOARD, getMainActivity().getString(R.string.dashboard));
        menuTitles.append(Constants.MENU_ALERT, getMainActivity().getString(R.string.empty));
        menuTitles.append(Constants.MENU_USER, getMainActivity().getString(R.string.user));
        menuTitles.append(Constants.MENU_MODERATOR, getMainActivity().getString(R.string.moderator));
        menuTitles.append(Constants.MENU_LOCATION, getMainActivity().getString(R.string.location));

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getMainActivity(),
                mDrawerLayout,
                mToolbar,
                R.string.empty,
                R.string.empty) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the content by the visible part of the drawer so the drawer appears to
                // push it aside. For example, a 300 px drawer at slideOffset 0.5 shifts the
                // content by 150 px.
                float moveFactor = (mRlNavigationView.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mRlMainContent.setTranslationX(moveFactor);
                } else {
                    // Older platforms lack setTranslationX. Instead, a zero-length animation with
                    // fillAfter holds the content at the new offset, starting from the offset
                    // stored on the previous slide.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    mRlMainContent.startAnimation(anim);
                    lastTranslate = moveFactor;
                }

                // Any drawer movement closes the country menu, so the menu never stays expanded
                // under the drawer.
                if(mFamCountry.isExpanded()){
                    mFamCountry.collapse();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isShowSwipeLayout = true;

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                isShowSwipeLayout = false;
            }
        };
        // syncState runs after the listener is set so the toggle indicator matches the drawer's
        // current open or closed state.
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        mRlNavigationView.setOnNavHomeMenuItemClickListener(mOnNavHomeMenuItemClickListener);

        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        mToolbar.inflateMenu(R.menu.menu_home);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_refresh: {
                        if(mFamCountry.isExpanded()){
                            mFamCountry.collapse();
                        }
                        EventBus.getDefault().post(new DashboardRefreshEvent());
                        break;
                    }
                    case R.id.action_add: {
                        if(mFamCountry.isExpanded()){
                            mFamCountry.collapse();
                        }
                        // Drops a repeat add click. For example, with clicks at 1000 ms and 2200
                        // ms, the gap is 1200 ms, so the second click is ignored and
                        // lastMenuClickedTime does not move. A third click at 2600 ms is 1600 ms
                        // after the first and goes through.
                        if(System.currentTimeMillis() - lastMenuClickedTime < 1500){
                            return false;
                        }
                        lastMenuClickedTime = System.currentTimeMillis();
                        onMenuItemAddClicked();
                        break;
                    }
                }
                // Returns false even when a case above handled the click, so the toolbar is told
                // the click was not consumed.
                return false;
            }
        });

        // Fetched once here; initToolbarTitle just below, and every later section switch, reuses
        // these references.
        mMenuItemRefresh = mToolbar.getMenu().findItem(R.id.action_refresh);
        mMenuItemAdd = mToolbar.getMenu().findItem(R.id.action_add);

        // Must come after the menu items are found, since initToolbarTitle sets their visibility.
        initToolbarTitle();

        // Adds the child fragment for the current mMenuSelected. This runs on every view creation,
        // so the section is rebuilt whenever the view is recreated.
        initSelectedScreen();

        //Init filter for alerts screen
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getMainActivity(), R.array.alert_filters, R.layout.item_spinner);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mFilter.setAdapter(adapter);
        mFilter.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(mFamCountry.isExpanded()){
                    mFamCountry.collapse();
                }
                // Spinner positions 0, 1 and 2 post awaiting-approval, approved and deleted
                // filters; any other position posts nothing. The country menu is collapsed first
                // so it does not stay open over the new list.
                switch (position) {
                    case 0: {
                        EventBus.getDefault().post(new AlertFilterEvent(Constants.ReportListType.AWAITING_APPROVAL));
                        break;
                    }
                    case 1: {
                        EventBus.getDefault().post(new AlertFilterEvent(Constants.ReportListType.APPROVED_REPORTS));
                        break;
                    }
                    case 2: {
                        EventBus.getDefault().post(new AlertFilterEvent(Constants.ReportListType.DELETED_REPORTS));
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Sets the flag from the stored account country. getCountry() must not return null,
        // because a switch on a null String throws NullPointerException. Any country other than
        // the three listed shows the Réunion flag and reveals the Réunion button.
        String country = getMainActivity().getMyAccount().getCountry();
        switch (country) {
            case "USA":
                mFamCountry.setBackground(R.drawable.flag_usa);
                break;
            case "Hawaii":
                mFamCountry.setBackground(R.drawable.flag_hawaii);
                break;
            case "Australia":
                mFamCountry.setBackground(R.drawable.flag_australia);
                break;
            default:
                fabReunion.setVisibility(View.VISIBLE);
                mFamCountry.setBackground(R.drawable.flag_reunion);
                break;
        }

        // The background view is visible only while the menu is expanded. A tap outside the menu
        // then lands on it and collapses the menu through onClickFamBackgroundView.
        mFamCountry.setOnFloatingActionsMenuUpdateListener(new ImageFloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                mVFamBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                mVFamBackground.setVisibility(View.GONE);
            }
        });


        // French-language users also get the Réunion button, whatever their account country.
        // Because equalsIgnoreCase is used, "FR" and "fr" both match.
        if (isFrench()) {
            fabReunion.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @OnClick({R.id.fab_change_reunion, R.id.fab_change_usa, R.id.fab_change_australia, R.id.fab_change_hawaii})
    void onClickChangeCity(View view) {
        switch (view.getId()) {
            case R.id.fab_change_hawaii:
                updateCountry("Hawaii");
                break;
            case R.id.fab_change_australia:
                updateCountry("Australia");
                break;
            case R.id.fab_change_usa:
                updateCountry("USA");
                break;
            case R.id.fab_change_reunion:
                updateCountry("R\u00e9union");
                break;
        }
        mFamCountry.collapse();
    }

    @OnClick(R.id.v_fam_background)
    void onClickFamBackgroundView(){
        if(mFamCountry.isExpanded()){
            mFamCountry.collapse();
        }
    }


    private boolean isFrench() {
        return LocaleHelper.getLanguage().equalsIgnoreCase("fr");
    }

    private void updateCountry(String country) {
        // Both callbacks hide the progress dialog, so it is cleared whether the request fails or
        // succeeds.
        DialogUtils.showProgress(getMainActivity());

        UpdateAccountInfoRequest request = new UpdateAccountInfoRequest();
        UpdateAccountInfoSubmission submission = new UpdateAccountInfoSubmission();
        submission.setCountry(country);
        request.setData(submission);
        request.setAccessToken(getAccessToken());

        getSpiceManager().execute(request, new RequestListener<UpdateAccountInfoResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                DialogUtils.hideProgress();
                // On a failed request, nothing changes except the error dialog: the account, flag
                // and badge keep their values.
                DialogUtils.showError(getMainActivity(), spiceException, null);
            }

            @Override
            public void onRequestSuccess(UpdateAccountInfoResponse response) {
                DialogUtils.hideProgress();

                if (response.hasError()) {
                    // An error in the response body is passed to the response's own handler, and
                    // the account, flag and badge stay as they were.
                    response.handleErrorOccur(getMainActivity());
                } else {
                    //Update my account info
                    getMainActivity().updateAccountInfo(response.getResponseData());
                    // Posted after the new account data has been stored on the activity.
                    EventBus.getDefault().post(new UpdateAccountInfoEvent());

                    // The flag follows the country the server returns, not the one requested. Any
                    // value not listed shows the USA flag.
                    switch (response.getResponseData().getCountry()) {
                        case "USA":
                        default:
                            mFamCountry.setBackground(R.drawable.flag_usa);
                            break;
                        case "Hawaii":
                            mFamCountry.setBackground(R.drawable.flag_hawaii);
                            break;
                        case "Australia":
                            mFamCountry.setBackground(R.drawable.flag_australia);
                            break;
                        case "R\u00e9union":
                            mFamCountry.setBackground(R.drawable.flag_reunion);
                            break;
                    }

                    //Announce for the view
                    UpdateCountryEvent updateCountryEvent = null;
                    // Users and moderators get no UpdateCountryEvent. Only the dashboard, alerts
                    // and locations sections are told about the country change.
                    switch (mMenuSelected) {
                        case Constants.MENU_DASHBOARD: //Dashboard
                            updateCountryEvent = new UpdateCountryEvent(Constants.CountryRequestCode.DASHBOARD);
                            break;
                        case Constants.MENU_ALERT: //Alerts
                            updateCountryEvent = new UpdateCountryEvent(Constants.CountryRequestCode.ALERT);
                            break;
                        case Constants.MENU_USER: //Users
                            break;
                        case Constants.MENU_MODERATOR: //Moderators
                            break;
                        case Constants.MENU_LOCATION: //Locations
                            updateCountryEvent = new UpdateCountryEvent(Constants.CountryRequestCode.LOCATION);
                            break;
                    }

                    getMainActivity().getAllStates(null);

                    if (updateCountryEvent != null) {
                        EventBus.getDefault().post(updateCountryEvent);
                    }

                    // The badge is hidden until the new count arrives, so the previous country's
                    // count is not shown in the meantime.
                    mTvReportCount.setVisibility(View.GONE);
                    updateReportCount();
                }
            }
        });
    }


    private void initToolbarTitle() {
        // Yields this matrix: refresh only for the dashboard; add for alerts, moderators and
        // locations; neither for users. The filter spinner shows only for alerts.
        mToolbar.setTitle(menuTitles.get(mMenuSelected));
        // Add starts hidden and is turned back on below for every section except the dashboard and
        // users.
        mMenuItemAdd.setVisible(false);

        if (mMenuSelected == Constants.MENU_ALERT) {
            mFilter.setVisibility(View.VISIBLE);
        } else {
            mFilter.setVisibility(View.GONE);
        }

        if (mMenuSelected == Constants.MENU_DASHBOARD) {
            mMenuItemRefresh.setVisible(true);
        } else {
            mMenuItemRefresh.setVisible(false);
            if (mMenuSelected != Constants.MENU_USER) {
                mMenuItemAdd.setVisible(true);
            }
        }
    }

    private void initSelectedScreen() {
        // Dashboard, alerts and locations show the country menu and the badge and fetch a fresh
        // count. Users and moderators hide both with INVISIBLE, which keeps their layout space.
        switch (mMenuSelected) {
            case Constants.MENU_DASHBOARD: //Dashboard
                replaceFragment(DashboardFragment.newInstance());

                mFamCountry.setVisibility(View.VISIBLE);
                mTvReportCount.setVisibility(View.VISIBLE);
                updateReportCount();
                break;
            case Constants.MENU_ALERT: { //Alerts
                // The alerts fragment starts with the spinner's current position, so returning to
                // alerts keeps the last chosen filter.
                replaceFragment(AlertsFragment.newInstance(mFilter.getSelectedItemPosition()));
                mFamCountry.setVisibility(View.VISIBLE);
                mTvReportCount.setVisibility(View.VISIBLE);
                updateReportCount();
                break;
            }
            case Constants.MENU_USER: { //Users
                replaceFragment(UsersFragment.newInstance());
                mFamCountry.setVisibility(View.INVISIBLE);
                mTvReportCount.setVisibility(View.INVISIBLE);
                break;
            }
            case Constants.MENU_MODERATOR: { //Moderators
                replaceFragment(ModeratorsFragment.newInstance());
                mFamCountry.setVisibility(View.INVISIBLE);
                mTvReportCount.setVisibility(View.INVISIBLE);
                break;
            }
            case Constants.MENU_LOCATION: { //Locations
                replaceFragment(LocationsFragment.newInstance());
                mFamCountry.setVisibility(View.VISIBLE);
                mTvReportCount.setVisibility(View.VISIBLE);
                updateReportCount();
                break;
            }
        }
    }

    private void updateReportCount() {
        ReportListRequest request = new ReportListRequest();
        // Asks for page 0 with page size Integer.MAX_VALUE and approved false, so that a single
        // response holds all unapproved reports. The size of its item list is then used as the
        // count.
        request.setAccessToken(getAccessToken()).setPageSize(Integer.MAX_VALUE).setTimeRange(0).setApproved(false);
        request.setPageIndex(0);
        getSpiceManager().execute(request, new RequestListener<ReportListResponse>() {
            @Override
            public void onRequestSuccess(ReportListResponse reportListResponse) {
                // The request can finish after the fragment has been detached. In that case the
                // view update is skipped.
                if (!isAdded()) {
                    return;
                }

                if (!reportListResponse.hasError()) {
                    int count = reportListResponse.getItems().size();
                    updateReportCountUI(count);
                }
            }

            // Failures are ignored, so the badge keeps whatever it showed before.
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }
        });
    }

    private void updateReportCountUI(int count) {
        // For example, 0 hides the badge, 42 shows "42", 99 shows "99" and 150 shows "99+".
        if (count > 0) {
            mTvReportCount.setText(count > 99 ? "99+" : String.valueOf(count));
            mTvReportCount.setVisibility(View.VISIBLE);
        } else {
            mTvReportCount.setVisibility(View.GONE);
        }
    }

    private void onMenuItemAddClicked() {
        // The dashboard has no case, so add does nothing there. Alerts opens SubmitFragment
        // through the shorter openFragment overload; the other sections use the longer one.
        switch (mMenuSelected) {
            case Constants.MENU_ALERT: { //Alerts
                getNavigationManager().openFragment(new SubmitFragment(), true, NavigationManager.LayoutType.ADD);
                break;
            }
            case Constants.MENU_USER: {//Users
                getNavigationManager().openFragment(AddUserFragment.newInstance(), true, true, NavigationManager.LayoutType.ADD);
                break;
            }
            case Constants.MENU_MODERATOR: { //Moderators
                getNavigationManager().openFragment(AddEditModeratorFragment.newInstance(null), true, true, NavigationManager.LayoutType.ADD);
                break;
            }
            case Constants.MENU_LOCATION: { //Locations
                getNavigationManager().openFragment(AddEditLocationFragment.newInstance(null), true, true, NavigationManager.LayoutType.ADD);
                break;
            }
        }
    }

    private void replaceFragment(Fragment fragment) {
        // getFragmentManager() is the manager this fragment is attached to, and fragment_content
        // is inside this fragment's layout. replace removes whichever section was showing, so
        // sections never stack. No back stack entry is added, and commit applies the change
        // asynchronously.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Called from outside this class. While the drawer has opened, Back only closes it; otherwise
     * Back finishes the activity, so it never returns to an earlier section.
     */
    public void onBackPressed() {
        if (isShowSwipeLayout) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        } else {
            getMainActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 means nothing is pending. A pending report id opens that report. The inbox id is
        // checked only when no report id is pending, and resetReportToOpen is called after either
        // one opens.
        int reportIdToOpen = getMainActivity().getReportToOpen();
        if (reportIdToOpen != -1) {
            Report report = new Report();
            report.setId(reportIdToOpen);
            getMainActivity().openReport(report);
            getMainActivity().resetReportToOpen();
        } else {
            int reportIdInboxToOpen = getMainActivity().getReportInboxToOpen();
            if (reportIdInboxToOpen != -1) {
                getMainActivity().openReportInbox(reportIdInboxToOpen);
                getMainActivity().resetReportToOpen();
            }
        }
    }


    /**
     * Every section button follows the same order: close the drawer, set mMenuSelected, then
     * refresh the toolbar and the content, because both read the new index. Choosing the section
     * already shown still rebuilds its fragment.
     */
    private NavHomeView.OnNavHomeMenuItemClickListener mOnNavHomeMenuItemClickListener = new NavHomeView.OnNavHomeMenuItemClickListener() {
        @Override
        public void onClickButtonDashboard() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mMenuSelected = Constants.MENU_DASHBOARD;
            initToolbarTitle();
            initSelectedScreen();
        }

        @Override
        public void onClickButtonReport() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mMenuSelected = Constants.MENU_ALERT;
            initToolbarTitle();
            initSelectedScreen();
        }

        @Override
        public void onClickButtonUser() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mMenuSelected = Constants.MENU_USER;
            initToolbarTitle();
            initSelectedScreen();
        }

        @Override
        public void onClickButtonModerator() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mMenuSelected = Constants.MENU_MODERATOR;
            initToolbarTitle();
            initSelectedScreen();
        }

        @Override
        public void onClickButtonLocation() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            mMenuSelected = Constants.MENU_LOCATION;
            initToolbarTitle();
            initSelectedScreen();
        }

        @Override
        public void onClickButtonLogout() {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            // Logout happens only on Yes, by posting UnAuthorizedEvent for its subscriber; No
            // simply dismisses the dialog.
            new MaterialDialog.Builder(getMainActivity()).title(R.string.logout)
                    .content(R.string.logout_message)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            EventBus.getDefault().post(new UnAuthorizedEvent());
                        }
                    })
                    .build()
                    .show();
        }
    };

    /**
     * EventBus calls this for each UpdateReportCountEvent posted between onStart and onStop. It
     * refetches the badge count without touching the badge's visibility until the response
     * arrives.
     */
    public void onEvent(UpdateReportCountEvent updateReportCountEvent) {
        updateReportCount();
    }
}
