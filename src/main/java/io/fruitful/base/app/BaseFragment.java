package io.fruitful.base.app;

import androidx.fragment.app.Fragment;

import com.octo.android.robospice.SpiceManager;

import io.fruitful.base.navigationmanager.NavigationManager;

public class BaseFragment extends Fragment {

    // get the spice manager from base activity
    public SpiceManager getSpiceManager() {

        // Returns null whenever the fragment is not attached to an activity, so callers must
        // check.
        BaseActivity baseActivity = getBaseActivity();

        // if base activity is null, return null spice manager
        if (baseActivity == null) {
            return null;
        }

        return baseActivity.getSpiceManager();

    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public NavigationManager getNavigationManager() {

        // if this fragment has a navigable parent fragment, return the parent's child navigation manager
        if (getParentFragment() instanceof NavigableFragment) {
            // Nested fragments navigate inside their parent's child manager rather than the
            // activity's manager.
            return ((NavigableFragment) getParentFragment()).getChildNavigationManager();
        } else {
            // otherwise, return the activity's navigation manager
            BaseActivity baseActivity = getBaseActivity();

            if (baseActivity == null) {
                return null;
            }

            return baseActivity.getNavigationManager();
        }

    }

    // override this method to capture the back pressed event
    public boolean handleBackIfNeeded() {
        // false means the back press is not consumed.
        return false;
    }
}
