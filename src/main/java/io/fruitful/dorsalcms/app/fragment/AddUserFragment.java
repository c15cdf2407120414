package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.dorsalcms.R;

/**
 * Screen that HomeFragment opens to add a user. The server has no request for adding a user, so it
 * only shows its title.
 */
public class AddUserFragment extends DorsalFragment {

    /**
     * No arguments are needed.
     */
    public static AddUserFragment newInstance() {
        return new AddUserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout, and nothing is bound or sent.
        return inflater.inflate(R.layout.fragment_add_user, container, false);
    }
}
