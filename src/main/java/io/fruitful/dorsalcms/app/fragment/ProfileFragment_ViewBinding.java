/*
 * Connects ProfileFragment to its layout: ten views are found by id and stored in its fields, and
 * clicks on the avatar and the Facebook icon go to onClickAvatarImage and onClickFacebookImage.
 * The two clickable views are also kept here so unbind can remove their listeners after nulling
 * the fragment's fields. unbind may run once; a second call throws.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.tabs.TabLayout;

import io.fruitful.dorsalcms.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Held only so unbind can detach the click listener, since the fragment's own field is nulled
   * before that step.
   */
  private View ivAvatarView;

  private View ivFacebookIconView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    // Found as a plain View first because the same object is needed both for the typed field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickAvatarImage'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a quick
    // double tap calls onClickAvatarImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAvatarImage();
      }
    });
    // Same pattern as the avatar: lookup, typed field, kept view, debounced click to
    // onClickFacebookImage.
    view = Utils.findRequiredView(source, R.id.iv_facebook_icon, "field 'mIvFacebookIcon' and method 'onClickFacebookImage'");
    target.mIvFacebookIcon = Utils.castView(view, R.id.iv_facebook_icon, "field 'mIvFacebookIcon'", ImageView.class);
    ivFacebookIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFacebookImage();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The recycler comes from recycler_view_alerts, so the layout must contain that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_alerts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mIvAvatar = null;
    target.mIvFacebookIcon = null;
    target.mTvName = null;
    target.mTvBirthday = null;
    target.mTvLocation = null;
    target.mTvEmail = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // The anonymous listeners capture target, so removing them cuts the link from these views back
    // to the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivFacebookIconView.setOnClickListener(null);
    ivFacebookIconView = null;
  }
}
