/*
 * Assigns the three views ModeratorsFragment needs from a layout and later clears them. The
 * constructor looks each one up by id and type, and unbind nulls the same fields so the fragment
 * stops holding the views.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.fruitful.base.view.recycler.RecyclerViewExtend;
import io.fruitful.dorsalcms.R;

public class ModeratorsFragment_ViewBinding implements Unbinder {
  private ModeratorsFragment target;

  public ModeratorsFragment_ViewBinding(ModeratorsFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw, with the quoted field name
    // in the message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewExtend.class);
    target.mTextNoResult = Utils.findRequiredViewAsType(source, R.id.text_no_result, "field 'mTextNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    ModeratorsFragment target = this.target;
    // A second unbind is rejected, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTextNoResult = null;
  }
}
