/*
 * Binds CommentItemView's four fields and its three handlers to views under a root, and detaches
 * them on unbind. The comment field gets a TextWatcher that forwards each change to onTextChanged,
 * and the avatar and edit views get debounced click listeners. Each view and the watcher are kept
 * so unbind can remove exactly the listeners it added. After that, a second unbind throws.
 */
package io.fruitful.dorsalcms.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;

import io.fruitful.dorsalcms.R;

public class CommentItemView_ViewBinding implements Unbinder {
  private CommentItemView target;

  private View itemEditView;

  private View itemTextCommentView;

  private TextWatcher itemTextCommentTextWatcher;

  private View itemAvatarView;

  public CommentItemView_ViewBinding(CommentItemView target) {
    // The view itself is the search root, since it is a layout that holds its children.
    this(target, target);
  }

  public CommentItemView_ViewBinding(final CommentItemView target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the text-change method. castView fails if the
    // view is not an EditText.
    view = Utils.findRequiredView(source, R.id.item_text_comment, "field 'mTextComment' and method 'onTextChanged'");
    target.mTextComment = Utils.castView(view, R.id.item_text_comment, "field 'mTextComment'", EditText.class);
    itemTextCommentView = view;
    // Only onTextChanged forwards, and the before and after callbacks do nothing. The CharSequence
    // passed is the field's full current text.
    itemTextCommentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(itemTextCommentTextWatcher);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.item_text_time, "field 'mTextTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_avatar, "field 'mAvatar' and method 'onClickAvatar'");
    target.mAvatar = Utils.castView(view, R.id.item_avatar, "field 'mAvatar'", RoundedImageView.class);
    itemAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    // The edit view is required even though bindData may hide it, so the layout must always
    // contain it.
    view = Utils.findRequiredView(source, R.id.item_edit, "field 'mButtonEdit' and method 'onClickButtonEdit'");
    target.mButtonEdit = Utils.castView(view, R.id.item_edit, "field 'mButtonEdit'", TextView.class);
    itemEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonEdit();
      }
    });
  }

  @Override
  public void unbind() {
    CommentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextComment = null;
    target.mTextTime = null;
    target.mAvatar = null;
    target.mButtonEdit = null;

    ((TextView) itemTextCommentView).removeTextChangedListener(itemTextCommentTextWatcher);
    // removeTextChangedListener needs the same watcher instance that was added, which is why the
    // watcher is kept in a field.
    itemTextCommentTextWatcher = null;
    itemTextCommentView = null;
    itemAvatarView.setOnClickListener(null);
    itemAvatarView = null;
    itemEditView.setOnClickListener(null);
    itemEditView = null;
  }
}
