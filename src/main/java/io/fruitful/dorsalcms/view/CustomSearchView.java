/*
 * A search bar built from an inflated layout with a text field and a close button. Tapping the bar
 * focuses the field, shows the close button and opens the soft keyboard; losing focus or pressing
 * close empties the field and hides the button and the keyboard. Text changes are debounced on a
 * Timer and handed to the query listener on the UI thread, so callers get one query per pause in
 * typing. Child views exist only after onFinishInflate binds them, so methods that touch mText or
 * mBtnClose need inflation to be complete. Each of the three optional listeners is null-checked
 * before use.
 */
package io.fruitful.dorsalcms.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import io.fruitful.base.utility.Utils;
import io.fruitful.dorsalcms.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomSearchView extends LinearLayout implements OnClickListener {

    /**
     * Milliseconds the typing must pause before a query is reported.
     */
    private final long SEARCH_DELAY = 500;
    @BindView(R.id.search_text)
    EditText mText;
    @BindView(R.id.search_close)
    View mBtnClose;
    private OnSearchClickListener mOnSearchClickListener;
    private OnQueryTextChangeListener mOnQueryTextChangeListener;
    private OnTextFocusChangedListener mOnTextFocusChangedListener;
    /**
     * Replaced on every keystroke because a cancelled Timer cannot schedule again; also cancelled
     * on detach.
     */
    private Timer searchTimer = new Timer();

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must come first, because showCloseButton and the click wiring below use bound fields
     * that are null until ButterKnife.bind runs; the container and the text field share one click
     * handler.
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
     * Losing focus clears the text through closeSearch, so a query never outlives the field's
     * focus; the focus listener is told only after the view has updated.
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
     * Example: keys at 0 ms and 200 ms; the second cancels the first timer and schedules a new
     * one, so the listener fires once, near 700 ms. The timer thread hands work to the UI thread,
     * which requires the context to be an Activity for the cast. The text is read when the task
     * runs, not taken from s, so it holds the latest edit.
     */
    @OnTextChanged(R.id.search_text)
    void onTextChanged(CharSequence s) {
        // Debounce: only report the query once typing has paused
        searchTimer.cancel();
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            if (mOnQueryTextChangeListener != null) {
                                String text = mText.getText().toString();
                                mOnQueryTextChangeListener.onQueryTextChange(text);
                            }
                    }
                });
            }
        }, SEARCH_DELAY);
    }

    /**
     * Cancelling here keeps a pending query from reaching the listener after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        searchTimer.cancel();
        super.onDetachedFromWindow();
    }

    public String getTextSearch() {
        return mText.getText().toString();
    }

    public void hideCloseButton() {
        mBtnClose.setVisibility(GONE);
    }

    /**
     * Clearing the text also fires onTextChanged, so the query listener receives an empty string
     * once the delay has passed.
     */
    private void closeSearch() {
        mText.setText("");
        mText.clearFocus();
        requestFocus();

        showCloseButton(false);
        hideKeyboard();
    }

    /**
     * Unlike closeSearch, this also notifies the search click listener; the close button routes
     * here.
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
     * Runs for clicks on the container and on the text field; the close button is shown here
     * directly as well as when focus arrives.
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
}
