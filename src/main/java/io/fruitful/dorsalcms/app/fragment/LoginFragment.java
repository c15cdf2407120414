/*
 * Reads the user name and password fields when the login button is pressed and hands them to the
 * main activity's login.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.fruitful.dorsalcms.R;

/**
 * Login screen. An empty user name or password gets MainActivity's login error instead of a
 * request.
 */
public class LoginFragment extends DorsalFragment {

    @BindView(R.id.et_user_name)
    EditText mEtUserName;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_login)
    void onClickLogin() {
        // Only the user name is trimmed; the password is passed exactly as typed, spaces included.
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // A name of only spaces counts as empty after trimming and shows the error as well.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            getMainActivity().showErrorLogin();
            return;
        }
        // The login itself runs in MainActivity; this screen sends no request of its own.
        getMainActivity().doLogin(userName, password, null);
    }
}
