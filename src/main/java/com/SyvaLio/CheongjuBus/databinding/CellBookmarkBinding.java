/*
 * Binds one bookmark cell: a RelativeLayout root with a station area showing title, subtitle and
 * memo text, plus a button area with memo and delete buttons. bind looks up eight children by id
 * in a fixed order and, only if all exist, passes them with the root to the private constructor.
 * The first absent child ends the process with an exception naming its id. inflate is a thin entry
 * point that creates the view tree from the layout resource and then calls bind.
 */
package com.SyvaLio.CheongjuBus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SyvaLio.CheongjuBus.R;

public final class CellBookmarkBinding implements ViewBinding {
  /**
   * Unlike the other fields, this one is not public; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout memoButton;

  @NonNull
  public final TextView memoTextView;

  @NonNull
  public final RelativeLayout stationLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private CellBookmarkBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull RelativeLayout deleteButton, @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout memoButton, @NonNull TextView memoTextView,
      @NonNull RelativeLayout stationLayout, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.deleteButton = deleteButton;
    this.infoLayout = infoLayout;
    this.memoButton = memoButton;
    this.memoTextView = memoTextView;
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
  public static CellBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the root is added to parent
   * after inflation, since the inflater itself is told not to attach.
   */
  @NonNull
  public static CellBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, but the cast that checks this runs only after all eight
   * children are found, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static CellBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.memoButton;
      RelativeLayout memoButton = ViewBindings.findChildViewById(rootView, id);
      if (memoButton == null) {
        break missingId;
      }

      id = R.id.memoTextView;
      TextView memoTextView = ViewBindings.findChildViewById(rootView, id);
      if (memoTextView == null) {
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

      // No alias field for the root exists here, so this cast at construction is the only type
      // check on the root.
      return new CellBookmarkBinding((RelativeLayout) rootView, buttonLayout, deleteButton,
          infoLayout, memoButton, memoTextView, stationLayout, subTitleTextView, titleTextView);
    }
    // For example, with memoButton absent the first three lookups succeed, the break fires at the
    // fourth, and the message ends in id/memoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
