/*
 * Base for the app's plain fragments: it reaches the hosting MainActivity, its access token and
 * its account, and hides the soft keyboard each time the fragment resumes. Each accessor casts the
 * host activity, so it must be a MainActivity.
 */
package io.fruitful.dorsalcms.app.fragment;

import io.fruitful.base.app.BaseFragment;
import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.model.MyAccount;

public class DorsalFragment extends BaseFragment {

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public String getAccessToken() {
        return ((MainActivity) getActivity()).getAccessToken();
    }

    public MyAccount getMyAccount() {
        return ((MainActivity) getActivity()).getMyAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyBoard(getActivity());
    }
}
