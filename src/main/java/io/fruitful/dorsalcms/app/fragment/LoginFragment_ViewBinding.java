/*
 * Binds the user name and password fields by id and wires the login button to onClickLogin through
 * a debounced listener; unbind clears them and throws if it has already run.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.fruitful.dorsalcms.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View btnLoginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The button is held only here, not on the fragment, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtPassword = null;

    // Detaching the listener frees the fragment that the anonymous class captured.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
