/*
 * Drives fragment navigation inside one container view of a BaseActivity, and offers static
 * helpers that start other apps through Intents. openFragment builds one transaction per call,
 * optionally popping the current entry first and pushing the new one under a random back-stack
 * name. goBack asks, in order, a nested child manager, its top fragment and the current fragment
 * to consume Back before popping this manager's own stack. A manager can serve the activity's
 * FragmentManager or a fragment's child manager, and mFromFragment tells goBack which pop rule
 * applies. destroy drops the references once the host is gone.
 */
package io.fruitful.base.navigationmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.fruitful.base.app.BaseActivity;
import io.fruitful.base.app.BaseFragment;
import io.fruitful.base.app.NavigableFragment;
import io.fruitful.base.log.HLog;
import io.fruitful.dorsalcms.R;

public class NavigationManager implements FragmentManager.OnBackStackChangedListener {

    protected FragmentManager mFragmentManager;
    protected BaseActivity mActivity;
    private int mContentId;
    /**
     * True when built with an explicit FragmentManager; the activity-only constructor resets it to
     * false after delegating.
     */
    private boolean mFromFragment;

    public static void openGooglePlay(Context context, String appId) {
        openGooglePlay(context, appId, false);
    }

    /**
     * Open google Play: click button install in other app
     *
     * @param appId       : app id (ex : com.google.android.apps.maps)
     * @param newTaskFlag : start the activity in a new task
     */
    public static void openGooglePlay(Context context, String appId, boolean newTaskFlag) {
        if (context == null) {
            return;
        }
        try {
            // The market scheme opens the store app; if no app handles it, the catch retries with
            // the web page. Adding flag 0 there leaves the flags unchanged.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
            if (newTaskFlag) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) { // no google store
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId))
                            .addFlags(newTaskFlag ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
        }
    }

    public static void openOtherApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Returns null when the package is not installed or has no launcher activity; then nothing
        // is started.
        Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return;
        }
        context.startActivity(launchIntent);
    }

    /**
     * Open url on web application
     *
     * @param url     : http://www.example.com/detail
     */
    public static void openUrlOnWebApp(String url, Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Open one app (facebook, twitter ...) to send text
     */
    public static void openAppToSendText(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(intent);
    }

    public enum LayoutType {
        REPLACE, ADD
    }

    public NavigationManager(BaseActivity activity, FragmentManager fragmentManager, int contentId) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        mContentId = contentId;
        fragmentManager.addOnBackStackChangedListener(this);
        mFromFragment = true;
    }

    public NavigationManager(BaseActivity activity, int contentId) {
        this(activity, activity.getSupportFragmentManager(), contentId);
        mFromFragment = false;
    }

    public boolean isBackStackEmpty() {
        return mFragmentManager.getBackStackEntryCount() == 0;
    }

    public boolean isRoot() {
        // Also true when the stack is empty, so a count of 0 or 1 counts as root.
        return mFragmentManager.getBackStackEntryCount() <= 1;
    }

    public void popBackStack() {
        // Skipped after destroy, which sets mActivity to null, and once state is saved, when
        // FragmentManager rejects a pop.
        if (mActivity != null && !mActivity.isStateSaved()) {
            if (!isBackStackEmpty()) {
                mFragmentManager.popBackStack();
            }
        }
    }

    public void openFragment(Fragment fragment, final boolean keepBackStack, final boolean addToBackStack,
                             LayoutType layoutType, int enterAnimId, int exitAnimId, int popEnterAnimId, int popExitAnimId) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Animation ids of 0 mean no animation; setCustomAnimations is called only when at least
        // one id is set.
        if (enterAnimId > 0 || exitAnimId > 0 || popEnterAnimId > 0 || popExitAnimId > 0) {
            transaction.setCustomAnimations(enterAnimId, exitAnimId, popEnterAnimId, popExitAnimId);
        }
        if (layoutType == LayoutType.ADD) {
            transaction.add(mContentId, fragment);
        } else {
            transaction.replace(mContentId, fragment);
        }
        // When keepBackStack is false, the current top entry is popped before the new fragment is
        // committed. The pop is asynchronous.
        if (!keepBackStack) {
            popBackStack();
        }
        if (addToBackStack) {
            // A random name from 0 to Integer.MAX_VALUE - 2; this class never uses it to find
            // entries.
            String backStackName = Integer.toString((int) (Math.random() * (Integer.MAX_VALUE - 1)));
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    public void openFragment(Fragment fragment, final boolean keepBackStack, final boolean addToBackStack,
                             LayoutType layoutType, boolean anim) {

        // Forward moves slide in from the right and out to the left; popping reverses the
        // direction.
        if (anim) {
            openFragment(fragment, keepBackStack, addToBackStack, layoutType,
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            openFragment(fragment, keepBackStack, addToBackStack, layoutType, 0, 0, 0, 0);
        }
    }

    public void openFragment(Fragment fragment, final boolean keepBackStack, final boolean addToBackStack,
                             LayoutType layoutType) {
        // Animates by default.
        openFragment(fragment, keepBackStack, addToBackStack, layoutType, true);
    }

    public void openFragment(Fragment fragment, final boolean keepBackStack, LayoutType layoutType) {
        // Always adds to the back stack and animates.
        openFragment(fragment, keepBackStack, true, layoutType, true);
    }

    public BaseFragment getCurrentFragment() {
        // Null when the container is empty; a fragment that is not a BaseFragment throws
        // ClassCastException.
        return (BaseFragment) mFragmentManager.findFragmentById(mContentId);
    }

    /**
     * go back if it's deep level fragment
     *
     * @return true if handle go back
     */
    public boolean goBack(boolean forceByPass) {
        // Example: an activity manager with one entry whose fragment declines Back returns false,
        // since isRoot keeps the root; a fragment's manager with one entry pops it and returns
        // true. forceByPass skips every fragment and goes straight to the pop rule.
        boolean handled = false;
        if (!isBackStackEmpty()) {
            if (!forceByPass) {
                BaseFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    if (fragment instanceof NavigableFragment) {
                        // A nested manager gets Back first: its top fragment may consume it, and
                        // otherwise the child pops if it has more than one entry.
                        NavigationManager childNavigationManager = ((NavigableFragment) fragment)
                                .getChildNavigationManager();
                        if (!childNavigationManager.isBackStackEmpty()) {
                            handled = childNavigationManager.getCurrentFragment().handleBackIfNeeded();
                        }
                        if (!handled) {
                            if (!childNavigationManager.isRoot()) {
                                childNavigationManager.popBackStack();
                                handled = true;
                            }
                        }
                    }
                    if (!handled) {
                        handled = fragment.handleBackIfNeeded();
                    }
                }
            }
        }
        if (!handled) { // if activity & fragment notify it can't handle go back, pop backstack of fragment itself
            // A fragment's manager may pop down to empty; the activity's manager always leaves the
            // root entry and returns false instead.
            if (mFromFragment && !isBackStackEmpty() || !mFromFragment && !isRoot()) {
                popBackStack();
                handled = true;
            }
        }
        return handled;
    }

    public boolean goBack() {
        return goBack(false);
    }

    /**
     * Pops every back stack entry above the root one.
     */
    public void backToRoot() {
        int count = mFragmentManager.getBackStackEntryCount();
        if (!isRoot()) {
            // count is read once because queued pops do not change the count until they run; with
            // 4 entries this queues 3 pops and leaves the root.
            for (int i = count - 1; i >= 1; i--) {
                popBackStack();
            }
        }
    }

    public void destroy() {
        // popBackStack then does nothing, since mActivity is null.
        mActivity = null;
        mFragmentManager = null;
    }

    /**
     * Registered in the constructor; it only logs each change.
     */
    @Override
    public void onBackStackChanged() {
        HLog.i("onBackStackChanged....");
    }
}
