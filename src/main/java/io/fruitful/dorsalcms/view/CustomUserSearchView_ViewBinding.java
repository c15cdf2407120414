/*
 * Binds CustomUserSearchView's text field, filter radio button and close button by id, writes them
 * into the view's fields and forwards focus, text and click events to its handler methods. The
 * text watcher and the three views are kept here so that unbind can remove the same listeners it
 * added. After one unbind call the view's bound fields are null, and a further call throws.
 */
package io.fruitful.dorsalcms.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class CustomUserSearchView_ViewBinding implements Unbinder {
  private CustomUserSearchView target;

  private View mTextView;

  private TextWatcher mTextWatcher;

  private View mFilterView;

  private View mCloseView;

  /**
   * The view serves as its own root for the lookups.
   */
  public CustomUserSearchView_ViewBinding(CustomUserSearchView target) {
    this(target, target);
  }

  public CustomUserSearchView_ViewBinding(final CustomUserSearchView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_text, "field 'mText', method 'onFocusChanged', and method 'onTextChanged'");
    // castView fails with the quoted field description if the found view is not an EditText.
    target.mText = Utils.castView(view, R.id.search_text, "field 'mText'", EditText.class);
    mTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are empty.
    mTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mTextWatcher);
    // Lookups run in this order, so the first missing id stops construction before any later view
    // is bound.
    view = Utils.findRequiredView(source, R.id.filter_search_user, "field 'mFilter' and method 'onFilterItemItemClick'");
    target.mFilter = Utils.castView(view, R.id.filter_search_user, "field 'mFilter'", RadioButton.class);
    mFilterView = view;
    // Clicks are debounced, so rapid taps reach the filter handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterItemItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_close, "field 'mBtnClose' and method 'onClickClose'");
    target.mBtnClose = view;
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  /**
   * Clears the target reference first, so a repeated call hits the guard; the listeners are then
   * removed so the child views stop calling into the view.
   */
  @Override
  public void unbind() {
    CustomUserSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mFilter = null;
    target.mBtnClose = null;

    mTextView.setOnFocusChangeListener(null);
    ((TextView) mTextView).removeTextChangedListener(mTextWatcher);
    mTextWatcher = null;
    mTextView = null;
    mFilterView.setOnClickListener(null);
    mFilterView = null;
    mCloseView.setOnClickListener(null);
    mCloseView = null;
  }
}
