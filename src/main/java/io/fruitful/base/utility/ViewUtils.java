/*
 * View helpers: restyling a SearchView's hint through reflection, setting an activity's soft input
 * mode, walking up the parent chain to find an ancestor of a given type or a view's top offset
 * inside a container, and reaching a TabLayout tab's view. The methods are independent and keep no
 * state.
 */
package io.fruitful.base.utility;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;

import io.fruitful.cameraman.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class ViewUtils {

    /**
     * Sets the hint of the SearchView's text field to an icon followed by the hint string, tinted
     * by hintColor. The field's class and methods are reached by reflection, so a missing class or
     * method surfaces as one of the declared checked exceptions.
     */
    public static void hackySearchView(SearchView sv, @DrawableRes int icon, @StringRes int hint, @ColorInt int hintColor) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Resources res = sv.getResources();
        View searchPlate = sv.findViewById(R.id.search_src_text);
        Class clsSearchAutoComplete = Class.forName("androidx.appcompat.widget.SearchView$SearchAutoComplete");
        // set hint and text color
        String hintStr = res.getString(hint);
        SpannableStringBuilder ssb = new SpannableStringBuilder("   "); // for the search left icon
        ssb.append(hintStr);
        Drawable d = res.getDrawable(icon);
        // The icon is sized square at 1.25 times the field's text size, e.g. 40px text gives a 50
        // by 50 icon.
        int textSize = (int) ((Float) clsSearchAutoComplete.getMethod("getTextSize").invoke(searchPlate) * 1.25f);
        d.setBounds(0, 0, textSize, textSize);
        ImageSpan is = new ImageSpan(d);
        // The ImageSpan covers only index 1 of the three leading spaces, leaving one space on each
        // side of the icon before the hint text.
        ssb.setSpan(is, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clsSearchAutoComplete.getMethod("setHint", CharSequence.class).invoke(searchPlate, (CharSequence) ssb);
        clsSearchAutoComplete.getMethod("setHintTextColor", int.class).invoke(searchPlate, hintColor);
    }

    /**
     * Update SoftInputMode.
     *
     * @param activity {@link Activity}.
     * @param mode     {@link android.view.WindowManager.LayoutParams#softInputMode}.
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(mode);
    }

    /**
     * Checks child itself first, then each ancestor in turn. It returns null when the chain
     * reaches a parent that is not a View, such as the window root. The result is cast unchecked
     * to T.
     */
    @Nullable
    public static <T extends View> T findParentByType(View child, @NonNull Class<? extends View> parentType) {
        if (child == null) {
            return null;
        }
        if (parentType.isInstance(child)) {
            return (T) child;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof View) {
            return findParentByType((View) parent, parentType);
        }
        return null;
    }


    /**
     * Adds target's top to each ancestor's top until it reaches the direct child of container;
     * e.g. a target at 10 inside a parent at 30 inside container gives 40. container must be an
     * ancestor of target, or the walk leaves the View chain and the cast or the next call fails.
     */
    public static int getRelativeTop(@NonNull View target, @NonNull View container) {
        ViewParent parent = target.getParent();
        if (parent == container) {
            return target.getTop();
        }
        return target.getTop() + getRelativeTop((View) parent, container);
    }

    /**
     * Get indexed {@link View} corresponding to tab of tablayout
     * @param tabLayout Target view.
     * @param pos Index of view want to find.
     * @return Found view or null
     */
    public static View getTabView(@NonNull TabLayout tabLayout, int pos) {
        // The TabLayout's first child is taken as the strip holding one view per tab.
        // requireNonNull throws with its message when there is no child, and an out-of-range pos
        // gives null from getChildAt.
        final ViewGroup tabStrips = (ViewGroup) tabLayout.getChildAt(0);
        return Objects.requireNonNull(tabStrips, "TabLayout must be contains tabStrip").getChildAt(pos);
    }


}
