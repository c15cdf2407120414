/*
 * Lets a fragment expose the NavigationManager for its child fragments.
 */
package io.fruitful.base.app;

import io.fruitful.base.navigationmanager.NavigationManager;

public interface NavigableFragment {
    NavigationManager getChildNavigationManager();
}
