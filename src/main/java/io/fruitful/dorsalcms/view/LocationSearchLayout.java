/*
 * A radio group of two filter tabs, state and zone, that maps tab view ids to positions 0 and 1
 * through radioIds. A click on either tab is turned into its position and passed, along with the
 * clicked view, to the optional OnTabSelectedListener. The setters address tabs by child index,
 * except setTabItemChecked, which uses the position in radioIds.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

public class LocationSearchLayout extends RadioGroup {
  /**
   * The order sets the positions: tab_filter_state is 0 and tab_filter_zone is 1.
   */
  private static final int[] radioIds = new int[] {R.id.tab_filter_state, R.id.tab_filter_zone};

  public LocationSearchLayout(Context context) {
    super(context);
  }

  public LocationSearchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tab_filter_state, R.id.tab_filter_zone})
  void onTabItemClick(View v) {
    v.getId();
    int position = getPositionOfTabItem(v.getId());
    if (mTabSelectedListener != null) {
      mTabSelectedListener.onTabSelected(v, position);
    }
  }

  public void setTabItemTitle(int position, String title) {
    RadioButton radioButton = (RadioButton) getChildAt(position);
    if (radioButton != null) {
      radioButton.setText(title);
    }
  }

  public void setTabItemSelected(int position, boolean selected) {
    // position must name an existing child, because getChildAt is not null-checked here.
    getChildAt(position).setSelected(selected);
  }

  public void setTabItemChecked(int position) {
    // position must be 0 or 1 to index radioIds.
    check(radioIds[position]);
  }

  public void clearSelected() {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setSelected(false);
    }
  }

  /**
   * Example: the id tab_filter_zone returns 1, and an id not in radioIds returns -1.
   */
  private int getPositionOfTabItem(int id) {
    for (int i = 0; i < radioIds.length; i++) {
      if (radioIds[i] == id) {
        return i;
      }
    }
    return -1;
  }

  public int getSelectedTabPosition() {
    // RadioGroup reports -1 when nothing is checked, and that value is returned as is.
    int selectedId = getCheckedRadioButtonId();
    if (selectedId < 0)
      return -1;
    return getPositionOfTabItem(selectedId);
  }

  public interface OnTabSelectedListener {
    void onTabSelected(View v, int position);
  }

  private OnTabSelectedListener mTabSelectedListener;

  public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
    mTabSelectedListener = tabSelectedListener;
  }
}
