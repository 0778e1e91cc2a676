/*
 * Binds one search result cell, a RelativeLayout root with a station area showing a title and
 * subtitle, a bookmark icon and a delete button. inflate creates the views and calls bind, which
 * requires five children by id in a fixed order and throws on the first missing one. An instance
 * therefore exists only when every view is present.
 */
package com.SyvaLio.CheongjuBus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SyvaLio.CheongjuBus.R;

public final class CellSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; this binding has no separate public alias of the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final RelativeLayout stationLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private CellSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bookmarkImageView,
      @NonNull RelativeLayout deleteButton, @NonNull RelativeLayout stationLayout,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bookmarkImageView = bookmarkImageView;
    this.deleteButton = deleteButton;
    this.stationLayout = stationLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent adds the new root to parent, so parent must then be non-null.
   * With false, parent may be null or serve only for layout params.
   */
  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run bookmarkImageView, deleteButton, stationLayout, subTitleTextView, titleTextView.
   * The root is cast to RelativeLayout only at construction, after all five are found.
   */
  @NonNull
  public static CellSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bookmarkImageView;
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.stationLayout;
      RelativeLayout stationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationLayout == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new CellSearchBinding((RelativeLayout) rootView, bookmarkImageView, deleteButton,
          stationLayout, subTitleTextView, titleTextView);
    }
    // id holds the failed step's value. For instance, if stationLayout and titleTextView are both
    // absent, only stationLayout is named, as a resource name ending in id/stationLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
