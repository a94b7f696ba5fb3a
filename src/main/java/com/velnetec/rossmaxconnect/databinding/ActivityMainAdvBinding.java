/*
 * Holds typed references to the views of the activity_main_adv layout so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by id and either returns a binding whose fields stay fixed
 * for its lifetime or throws, naming the first id it could not find. The root is a FrameLayout and
 * is exposed both through getRoot and as frameLayoutMainAdvRoot, so those two refer to the same
 * view.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnetec.rossmaxconnect.R;

public final class ActivityMainAdvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarMainAdvLayout;

  @NonNull
  public final BottomNavigationView bottomNaviViewMainAdv;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout frameLayoutMainAdvRoot;

  @NonNull
  public final Guideline guideLineMainAdv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FragmentContainerView naviContentFrame;

  @NonNull
  public final Toolbar toolbarMainAdv;

  @NonNull
  public final WebView webViewMainAdv;

  /**
   * Private so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityMainAdvBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarMainAdvLayout,
      @NonNull BottomNavigationView bottomNaviViewMainAdv, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout frameLayoutMainAdvRoot, @NonNull Guideline guideLineMainAdv,
      @NonNull ConstraintLayout main, @NonNull FragmentContainerView naviContentFrame,
      @NonNull Toolbar toolbarMainAdv, @NonNull WebView webViewMainAdv) {
    this.rootView = rootView;
    this.appBarMainAdvLayout = appBarMainAdvLayout;
    this.bottomNaviViewMainAdv = bottomNaviViewMainAdv;
    this.contentFrame = contentFrame;
    this.frameLayoutMainAdvRoot = frameLayoutMainAdvRoot;
    this.guideLineMainAdv = guideLineMainAdv;
    this.main = main;
    this.naviContentFrame = naviContentFrame;
    this.toolbarMainAdv = toolbarMainAdv;
    this.webViewMainAdv = webViewMainAdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAdvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent rather than the layout's root, and bind needs the FrameLayout root.
    // Passing the parent still lets the root receive layout params suited to it.
    View root = inflater.inflate(R.layout.activity_main_adv, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainAdvBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently, so after a break out of the block it names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.app_bar_main_adv_layout;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches.
      AppBarLayout appBarMainAdvLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarMainAdvLayout == null) {
        break missingId;
      }

      id = R.id.bottom_navi_view_main_adv;
      BottomNavigationView bottomNaviViewMainAdv = ViewBindings.findChildViewById(rootView, id);
      if (bottomNaviViewMainAdv == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root itself is the frame layout, so this entry can never be missing; the cast throws
      // ClassCastException if the layout's root is some other type.
      FrameLayout frameLayoutMainAdvRoot = (FrameLayout) rootView;

      id = R.id.guide_line_main_adv;
      Guideline guideLineMainAdv = ViewBindings.findChildViewById(rootView, id);
      if (guideLineMainAdv == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navi_content_frame;
      FragmentContainerView naviContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (naviContentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_main_adv;
      Toolbar toolbarMainAdv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMainAdv == null) {
        break missingId;
      }

      id = R.id.web_view_main_adv;
      WebView webViewMainAdv = ViewBindings.findChildViewById(rootView, id);
      if (webViewMainAdv == null) {
        break missingId;
      }

      return new ActivityMainAdvBinding((FrameLayout) rootView, appBarMainAdvLayout,
          bottomNaviViewMainAdv, contentFrame, frameLayoutMainAdvRoot, guideLineMainAdv, main,
          naviContentFrame, toolbarMainAdv, webViewMainAdv);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/content_frame when content_frame was the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
