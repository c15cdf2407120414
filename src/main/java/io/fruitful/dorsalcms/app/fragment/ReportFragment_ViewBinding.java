/*
 * Connects a ReportFragment to its inflated layout. The constructor finds the toolbar, recycler
 * view and comment box by id, stores them in the fragment's fields, and routes send-button clicks
 * to onClickSend. unbind clears those fields and the listener.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Kept so unbind can remove the click listener set on the send button.
   */
  private View btnSendView;

  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClickSend'");
    btnSendView = view;
    // DebouncingOnClickListener filters clicks that arrive together before calling onClickSend, so
    // a fast double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEtComment = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
