/*
 * Map version of DorsalFragment, with the same MainActivity accessors, hiding the soft keyboard
 * both on resume and on stop. The accessors cast the host activity, so the fragment must be
 * attached to a MainActivity.
 */
package io.fruitful.dorsalcms.app.fragment;

import io.fruitful.base.app.MapFragment;
import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.app.activity.MainActivity;
import io.fruitful.dorsalcms.model.MyAccount;

public abstract class DorsalMapFragment extends MapFragment {

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public String getAccessToken() {
        return getMainActivity().getAccessToken();
    }

    public MyAccount getAccount() {
        return getMainActivity().getMyAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyBoard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.hideKeyBoard(getActivity());
    }
}
