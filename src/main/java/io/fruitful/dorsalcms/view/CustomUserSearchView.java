/*
 * A search bar with a text field, a close button and a filter radio button, bound from an inflated
 * layout. Tapping the bar focuses the field, shows the close button and opens the keyboard; losing
 * focus or pressing close empties the field and hides the button and the keyboard. Every text
 * change goes straight to the query listener with no delay, and clicks on the filter go to a
 * separate filter listener. Child views are bound in onFinishInflate, so methods using them need
 * inflation to be complete. Each listener is optional and null-checked.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.R;

public class CustomUserSearchView extends LinearLayout implements OnClickListener {

    @BindView(R.id.search_text)
    EditText mText;
    @BindView(R.id.search_close)
    View mBtnClose;
    @BindView(R.id.filter_search_user)
    RadioButton mFilter;
    private OnSearchClickListener mOnSearchClickListener;
    private OnQueryTextChangeListener mOnQueryTextChangeListener;
    private OnTextFocusChangedListener mOnTextFocusChangedListener;
    private OnFilterSelectedListener mFilterSelectedListener;

    public CustomUserSearchView(Context context) {
        super(context);
    }

    public CustomUserSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomUserSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must precede showCloseButton, which reads mBtnClose; the container and the text
     * field share the same click handler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        showCloseButton(false);
        setOnClickListener(this);
        mText.setOnClickListener(this);
    }

    /**
     * When the field loses focus, closeSearch resets it before the focus listener hears of the
     * change.
     */
    @OnFocusChange(R.id.search_text)
    void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showCloseButton(true);
        } else {
            closeSearch();
        }

        if (mOnTextFocusChangedListener != null) {
            mOnTextFocusChangedListener.onTextFocusChange(hasFocus);
        }
    }

    @OnClick(R.id.search_close)
    void onClickClose() {
        close();
    }

    /**
     * Reports each change as it happens, with no delay, including the empty text set by
     * closeSearch, so callers get one query per keystroke.
     */
    @OnTextChanged(R.id.search_text)
    void onTextChanged(CharSequence s) {
        if (mOnQueryTextChangeListener != null) {
            mOnQueryTextChangeListener.onQueryTextChange(s);
        }
    }

    /**
     * Returns the bound radio button itself, so callers can read or change its checked state
     * directly.
     */
    public RadioButton getFilter() {
        return mFilter;
    }

    public String getTextSearch() {
        return mText.getText().toString();
    }

    public void hideCloseButton() {
        mBtnClose.setVisibility(GONE);
    }

    /**
     * setText runs first and fires onTextChanged, so the listener sees an empty query. clearFocus
     * then fires onFocusChanged with false, which enters closeSearch again on a field that has
     * already lost focus.
     */
    private void closeSearch() {
        mText.setText("");
        mText.clearFocus();
        requestFocus();

        showCloseButton(false);
        hideKeyboard();
    }

    /**
     * Public reset that also tells the search click listener that the bar was closed.
     */
    public void close() {
        closeSearch();

        if (mOnSearchClickListener != null) {
            mOnSearchClickListener.onCloseClickListener();
        }
    }

    private void showCloseButton(boolean show) {
        mBtnClose.setVisibility(show ? VISIBLE : GONE);
    }

    private void hideKeyboard() {
        Utils.hideKeyBoard(getContext(), mText);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        mText.addTextChangedListener(textWatcher);
    }

    /**
     * Moves focus to the text field before asking for the soft keyboard implicitly, then notifies
     * the search click listener.
     */
    @Override
    public void onClick(View v) {
        mText.requestFocus();
        mBtnClose.setVisibility(VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        imm.showSoftInput(mText, InputMethodManager.SHOW_IMPLICIT);
        if (mOnSearchClickListener != null)
            mOnSearchClickListener.onSearchViewClickListener();
    }

    public void setOnTextFocusChangedListener(OnTextFocusChangedListener listener) {
        mOnTextFocusChangedListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    public void setOnQueryTextChangeListener(OnQueryTextChangeListener onQueryTextChangeListener) {
        mOnQueryTextChangeListener = onQueryTextChangeListener;
    }

    /**
     * Sets the label shown on the filter radio button.
     */
    public void setTabItemTitle(String value) {
        mFilter.setText(value);
    }

    /**
     * Passes the clicked view on, so the listener receives the radio button itself.
     */
    @OnClick(R.id.filter_search_user)
    void onFilterItemItemClick(View v) {
        if (mFilterSelectedListener != null) {
            mFilterSelectedListener.onFilterSelected(v);
        }
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener filterSelectedListener) {
        mFilterSelectedListener = filterSelectedListener;
    }

    public interface OnSearchClickListener {
        void onSearchViewClickListener();

        void onCloseClickListener();
    }

    public interface OnTextFocusChangedListener {
        void onTextFocusChange(boolean hasFocus);
    }

    public interface OnQueryTextChangeListener {
        void onQueryTextChange(CharSequence newText);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(View v);
    }
}
