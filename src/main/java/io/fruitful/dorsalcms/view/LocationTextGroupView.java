/*
 * A titled, editable text field with an optional icon, configured from TextGroupView XML
 * attributes and able to show an error drawable state. Edit mode is simply whether the EditText is
 * enabled. A GestureDetector, fed from both touch interception and onTouchEvent, handles taps: a
 * tap first leaves edit mode, and only when the field is not editable does it reach the click
 * listener. Long presses go to their own listener. Text edits clear the error once non-blank text
 * is present and are forwarded to an OnTextChangedListener.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.NumberInputFilter;

public class LocationTextGroupView extends FrameLayout implements TextWatcher {
  @BindView(R.id.item_text_title)
  TextView mTitle;
  @BindView(R.id.item_text_content)
  EditText mContent;
  @BindView(R.id.item_icon)
  ImageView mIcon;

  /**
   * Extra drawable state that onCreateDrawableState merges in while error is true.
   */
  private static final int[] ERROR_STATE = {R.attr.state_error};

  public LocationTextGroupView(Context context) {
    this(context, null);
  }

  public LocationTextGroupView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LocationTextGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.text_group, this, true);
    ButterKnife.bind(this, this);

    // This is registered before the initial setContent below. No change listener exists yet, so
    // that initial text triggers no callback.
    mContent.addTextChangedListener(this);
    String title = null, hint = null, content = null;
    Drawable drawable = null;
    boolean enable = true;
    // Without attrs, as when built from code, the defaults apply: no title, hint or content, the
    // field enabled, and no icon.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextGroupView, defStyleAttr, 0);
      // Attributes are read by their index in the TextGroupView styleable array.
      title = a.getString(R.styleable.TextGroupView_tgTitle);
      hint = a.getString(R.styleable.TextGroupView_tgHint);
      content = a.getString(R.styleable.TextGroupView_tgContent);
      drawable = a.getDrawable(R.styleable.TextGroupView_tgIcon);
      enable = a.getBoolean(R.styleable.TextGroupView_tgEnabled, true);
      // A numeric field gets the shared NumberInputFilter as its only filter, and a later
      // setContentMaxLength replaces it.
      if (a.getBoolean(R.styleable.TextGroupView_tgNumeric, false)) {
        mContent.setFilters(new InputFilter[]{NumberInputFilter.instance});
        mContent.setRawInputType(Configuration.KEYBOARD_12KEY);
      }

      // inputType and imeOptions are applied only when present in XML. Otherwise the EditText
      // keeps its layout values, and the default values passed here are never used.
      if (a.hasValue(R.styleable.TextGroupView_android_inputType)) {
        int inputType = a.getInt(R.styleable.TextGroupView_android_inputType, InputType.TYPE_CLASS_TEXT);
        mContent.setInputType(inputType);
      }

      if (a.hasValue(R.styleable.TextGroupView_android_imeOptions)) {
        int imeOptions = a.getInt(R.styleable.TextGroupView_android_imeOptions, EditorInfo.IME_ACTION_DONE);
        mContent.setImeOptions(imeOptions);
      }
      a.recycle();
    }
    setTitle(title);
    setContent(content);
    setContentHint(hint);
    mContent.setEnabled(enable);

    // An icon from XML is shown through setIconDrawable. With no icon, it stays hidden until
    // setIconDrawable or setIconResource is called.
    if (drawable == null) {
      mIcon.setVisibility(GONE);
    } else {
      mIcon.setVisibility(VISIBLE);
      setIconDrawable(drawable);
    }
    mGestureDetector = new GestureDetector(context, mGestureListener);
  }

  public boolean isContentInEditMode() {
    return mContent.isEnabled();
  }

  public void clearEditMode() {
    mContent.setEnabled(false);
    mContent.clearFocus();
  }

  public void setEditMode() {
    mContent.setEnabled(true);
    mContent.requestFocus();
  }

  private GestureDetector mGestureDetector;
  private boolean mIconClickable;

  private final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // The action is posted so it runs after the current touch event. If the field is editable,
      // the tap ends edit mode instead of being reported, so only the next tap reaches the
      // listener. Returning false leaves the event unconsumed.
      if (mOnTextGroupClickListener != null) {
        post(new Runnable() {
          @Override
          public void run() {
            if (isContentInEditMode()) {
              clearEditMode();
            } else {
              mOnTextGroupClickListener.onClick(LocationTextGroupView.this);
            }
          }
        });
      }
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      if (mOnTextGroupLongPressListener != null) {
        post(new Runnable() {
          @Override
          public void run() {
            mOnTextGroupLongPressListener.onLongPress(LocationTextGroupView.this);
          }
        });
      }
    }
  };

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees the event, but its result is ignored; FrameLayout decides whether the
    // event is consumed.
    mGestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The detector is fed only while the field lacks focus and the event is not a press on a
    // clickable, visible icon. Example: with an icon listener set, an ACTION_DOWN inside the
    // icon's bounds makes notInClickRect false, so the gesture is left to the icon. A move event
    // or a press outside the icon still reaches the detector.
    boolean check = !mContent.hasFocus();
    boolean notInClickRect = !mIconClickable || mIcon.getVisibility() != VISIBLE || (ev.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN || !(new Rect(mIcon.getLeft(), mIcon.getTop(), mIcon.getRight(), mIcon.getBottom())).contains((int) ev.getX(), (int) ev.getY());
    check = check & notInClickRect;
    if (check) {
      mGestureDetector.onTouchEvent(ev);
    }
    return super.onInterceptTouchEvent(ev);
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void setTitle(@StringRes int titleRes) {
    mTitle.setText(titleRes);
  }

  public void setContentHint(String hint) {
    mContent.setHint(hint);
  }

  public void setContentHint(@StringRes int hintRes) {
    mContent.setHint(hintRes);
  }

  public void setContent(String content) {
    mContent.setText(content);
  }

  /**
   * This replaces all existing filters, including a numeric filter set from XML.
   */
  public void setContentMaxLength(int size) {
    mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
  }

  public void setContent(@StringRes int contentRes) {
    mContent.setText(contentRes);
  }

  public void setIconDrawable(Drawable drawable) {
    mIcon.setVisibility(View.VISIBLE);
    mIcon.setImageDrawable(drawable);
  }

  public void setIconResource(@DrawableRes int drawableRes) {
    mIcon.setVisibility(View.VISIBLE);
    mIcon.setImageResource(drawableRes);
  }

  public Editable getContent() {
    return mContent.getText();
  }

  public void setIconClickListener(View.OnClickListener listener) {
    // Passing null makes the icon area part of the group's gesture area again.
    mIconClickable = listener != null;
    mIcon.setOnClickListener(listener);
  }

  public void setOnTextContentFocusChange(OnFocusChangeListener l) {
    mContent.setOnFocusChangeListener(l);
  }

  private OnTextGroupClickListener mOnTextGroupClickListener;

  public interface OnTextGroupClickListener {
    void onClick(LocationTextGroupView textGroupView);
  }

  public void setOnTextGroupClickListener(OnTextGroupClickListener onTextGroupClickListener) {
    this.mOnTextGroupClickListener = onTextGroupClickListener;
  }

  private OnTextGroupLongPressListener mOnTextGroupLongPressListener;

  public interface OnTextGroupLongPressListener {
    void onLongPress(LocationTextGroupView textGroupView);
  }

  public void setOnTextGroupLongPressListener(OnTextGroupLongPressListener onTextGroupLongPressListener) {
    this.mOnTextGroupLongPressListener = onTextGroupLongPressListener;
  }

  private OnTextChangedListener mOnTextGroupChangedListener;

  public void setOnTextGroupChangedListener(OnTextChangedListener onTextGroupChangedListener) {
    this.mOnTextGroupChangedListener = onTextGroupChangedListener;
  }

  public interface OnTextChangedListener {
    void onTextChanged(LocationTextGroupView textGroupView, String newText);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only non-blank text clears the error; empty or whitespace-only text leaves it unchanged.
    if (!TextUtils.isEmpty(s.toString().trim())) {
      setError(false);
    }
    // The listener is called only when the hash of the field's current Editable equals the hash of
    // s, and it receives the full new text.
    if (mOnTextGroupChangedListener != null && mContent.getText().hashCode() == s.hashCode()) {
      mOnTextGroupChangedListener.onTextChanged(this, s.toString());
    }
  }

  private boolean error = false;

  public void setError(boolean error) {
    this.error = error;
    refreshDrawableState();
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is reserved so mergeDrawableStates has room for state_error. setError
    // triggers this rebuild through refreshDrawableState.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (error) {
      mergeDrawableStates(drawableState, ERROR_STATE);
    }
    return drawableState;
  }
}
