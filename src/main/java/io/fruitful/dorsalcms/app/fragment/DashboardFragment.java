/*
 * Shows the web dashboard in a WebView, loading a URL built from the stored access token, the
 * account's country and the current language. It reloads on EventBus refresh events, or rebuilds
 * the URL on a country update meant for the dashboard, and listens on the default EventBus only
 * while started.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.common.Constants;
import io.fruitful.dorsalcms.common.LocaleHelper;
import io.fruitful.dorsalcms.model.MyAccount;
import io.fruitful.dorsalcms.model.event.DashboardRefreshEvent;
import io.fruitful.dorsalcms.model.event.UpdateCountryEvent;

public class DashboardFragment extends DorsalFragment {

    @BindView(R.id.wv_dashboard)
    WebView mWvDashboard;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, v);
        initWebView();
        return v;
    }

    /**
     * Runs from onCreateView after binding and again on a matching country update. With no
     * account, country stays empty, which gives "country=" in the URL.
     */
    private void initWebView() {
        mWvDashboard.getSettings().setJavaScriptEnabled(true);
        MyAccount myAccount = AppUtils.getMyAccount(getContext());
        String country = "";
        if (myAccount != null) {
            country = myAccount.getCountry();
        }
        Log.d(">>>>", country);
        // Both spellings checked here are turned into plain "Reunion" before going into the query
        // string.
        if (country.equalsIgnoreCase("Réunion") || country.equalsIgnoreCase("R%C3%A9union")) {
            country = "Reunion";
        }
        // Upper-cased, so a language of "fr" is sent as locale=FR.
        String locale = LocaleHelper.getLanguage().toUpperCase();
        Log.d(">>>>>", "https://cms.portal.example/#/dashboard-mobile?country=" + country + "&locale=" + locale);
        mWvDashboard.loadUrl("https://cms.portal.example/#/dashboard-mobile?token=" + AppUtils.getAccessToken(getMainActivity()) + "&country=" + country + "&locale=" + locale + "&platform=android");
    }

    /**
     * Reloads the page already loaded; only initWebView rebuilds the URL from the current token,
     * country and language.
     */
    public void onEvent(DashboardRefreshEvent event) {
        mWvDashboard.reload();
    }

    public void onEvent(UpdateCountryEvent event) {
        // Only request code 1 reloads, with the new country; other country updates are ignored here.
        if (event.requestCode == Constants.CountryRequestCode.DASHBOARD) {
            initWebView();
        }
    }
}
