/*
 * Shows a web page inside the app. newInstance stores the link in the arguments bundle.
 * onCreateView binds the toolbar and WebView, points the back arrow at the navigation manager and
 * loads that link.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;

/**
 * Shows the photo-recognition page of a report, loaded from the given link.
 */
public class PhotoFoundFragment extends DorsalFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.wv_dashboard)
    WebView mWvPhotoFound;

    /**
     * The link travels in the arguments under the key "link", which onCreateView reads back, so
     * the fragment still has it when the framework recreates it.
     */
    public static PhotoFoundFragment newInstance(String link) {
        PhotoFoundFragment fragment = new PhotoFoundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_found, container, false);
        ButterKnife.bind(this, view);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });

        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        mWvPhotoFound.getSettings().setJavaScriptEnabled(true);
        mWvPhotoFound.loadUrl(getArguments().getString("link"));
        return view;
    }
}
