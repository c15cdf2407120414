/*
 * Opening screen that chooses between the home and login screens. In onResume, a stored access
 * token together with an account first loads country data and then master data through the main
 * activity, and then navigates. Without a token or account, it navigates after a one second delay.
 * navigateAfterSplash checks the token and account again and opens HomeFragment or LoginFragment
 * in place of this screen. onPause cancels the delayed navigation, and both paths check isAdded
 * before they navigate.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.Callback;
import io.fruitful.dorsalcms.model.MyAccount;

public class SplashFragment extends DorsalFragment {

    /**
     * Delay in milliseconds for postDelayed, so 1000 is one second.
     */
    public static final long SHOW_TIME = 1000;

    public SplashFragment() {
        // Required empty public constructor
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_flash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Kept in a field so that onPause can remove this same instance from the view's queue. isAdded
     * covers a run that happens after the fragment is detached.
     */
    private Runnable mSplashRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            navigateAfterSplash();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        final String accessToken = getAccessToken();
        final MyAccount myAccount = getMyAccount();

        // A null or empty token counts as logged out, and so does a missing account. Either one
        // leads to the timed path.
        if (!TextUtils.isEmpty(accessToken) && myAccount != null) {
            // The second load only starts from the first one's callback, so navigation waits for
            // both to finish and has no fixed delay.
            getMainActivity().getCountry(new Callback() {
                @Override
                public void callback() {
                    getMainActivity().getAllMasterData(new Callback() {
                        @Override
                        public void callback() {
                            // The loads may finish after the user has left. Without this check,
                            // navigation would run on a detached fragment.
                            if (!isAdded()) {
                                return;
                            }

                            navigateAfterSplash();
                        }
                    });
                }
            });
        } else {
            // Only this delayed path can be cancelled in onPause. The load callbacks above are not
            // removed, which is why they check isAdded themselves.
            getView().postDelayed(mSplashRunnable, SHOW_TIME);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        getView().removeCallbacks(mSplashRunnable);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides out to the left on exit; entering uses the default animation.
        if (!enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    /**
     * Navigate after the splash.
     */
    private void navigateAfterSplash() {
        // Reads the token and account again instead of taking them from onResume, so a change made
        // while loading or waiting decides the target screen.
        String accessToken = getAccessToken();
        MyAccount myAccount = getMyAccount();
        if (!TextUtils.isEmpty(accessToken) && myAccount != null) {
            getNavigationManager().
                    openFragment(HomeFragment.newInstance(), false, NavigationManager.LayoutType.REPLACE);
        } else {
            getNavigationManager().
                    openFragment(LoginFragment.newInstance(), false, NavigationManager.LayoutType.REPLACE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
