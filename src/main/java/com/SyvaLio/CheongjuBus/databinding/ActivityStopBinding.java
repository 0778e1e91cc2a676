/*
 * Wraps one inflated stop screen layout and exposes each of its views as a final public field: a
 * RelativeLayout root holding a toolbar, an ad area, a swipe-to-refresh list, and several text and
 * image buttons. Callers get an instance through inflate, which builds the layout and can attach
 * it, or through bind on a view tree they already hold. Both paths end in bind, which checks that
 * all eleven looked-up children exist before the private constructor runs. Any absent child makes
 * bind throw rather than return a partly filled object, so every field is non-null once an
 * instance exists.
 */
package com.SyvaLio.CheongjuBus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SyvaLio.CheongjuBus.R;

public final class ActivityStopBinding implements ViewBinding {
  /**
   * Same object as rootLayout; kept private and handed out through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

  @NonNull
  public final TextView bookmarkButton;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView mapButton;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Not looked up by id: bind fills this by casting the root itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView routeDirectionTextView;

  @NonNull
  public final TextView routeTimeButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull RelativeLayout adRootLayout, @NonNull TextView bookmarkButton,
      @NonNull TextView homeButton, @NonNull ListView listView, @NonNull TextView mapButton,
      @NonNull ImageView refreshButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView routeDirectionTextView, @NonNull TextView routeTimeButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRootLayout = adRootLayout;
    this.bookmarkButton = bookmarkButton;
    this.homeButton = homeButton;
    this.listView = listView;
    this.mapButton = mapButton;
    this.refreshButton = refreshButton;
    this.rootLayout = rootLayout;
    this.routeDirectionTextView = routeDirectionTextView;
    this.routeTimeButton = routeTimeButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it never attaches on its own; when attachToParent is true the
   * root is added here instead. That case needs a non-null parent, because a null parent with true
   * reaches parent.addView on null.
   */
  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any tree whose root is a RelativeLayout with children carrying the eleven expected
   * ids. A root of another type fails at the cast with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public static ActivityStopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.adLayout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adRootLayout;
      RelativeLayout adRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (adRootLayout == null) {
        break missingId;
      }

      id = R.id.bookmarkButton;
      TextView bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      TextView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Sits between lookups, so a wrong root type shows up only after the first seven children
      // were found. ViewBindings.findChildViewById searches below the root, which is why the
      // root's own role is filled by a cast instead.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.routeDirectionTextView;
      TextView routeDirectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeDirectionTextView == null) {
        break missingId;
      }

      id = R.id.routeTimeButton;
      TextView routeTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeTimeButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStopBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          bookmarkButton, homeButton, listView, mapButton, refreshButton, rootLayout,
          routeDirectionTextView, routeTimeButton, swipeRefreshLayout, toolbar);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // absent child in lookup order. For example, if both listView and toolbar are absent, listView
    // is reported, as a resource name of the form package:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
