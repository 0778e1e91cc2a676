/*
 * Holds the views of one arrival cell, a RelativeLayout whose children show a route number,
 * destination, current location, remaining time and station count, congestion and start time. It
 * also holds a bookmark icon and two sub-layouts, arrivalLayout and noneLayout. inflate builds the
 * cell and passes it to bind, which resolves ten children by id, aliases the root as thisLayout,
 * and only then constructs the object, so no field of an instance can be null. A missing child
 * aborts with an exception naming it. A cell can be built detached through the one-argument
 * inflate or attached to a given container.
 */
package com.SyvaLio.CheongjuBus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SyvaLio.CheongjuBus.R;

public final class CellArrivalBinding implements ViewBinding {
  /**
   * Also stored in thisLayout; getRoot returns this reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required at bind time like every other child. findViewById ignores visibility, so a hidden
   * arrivalLayout or noneLayout still counts as present.
   */
  @NonNull
  public final LinearLayout arrivalLayout;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView congestionTextView;

  @NonNull
  public final TextView currentLocationTextView;

  @NonNull
  public final TextView destinationTextView;

  @NonNull
  public final RelativeLayout noneLayout;

  @NonNull
  public final TextView remainStationCountTextView;

  @NonNull
  public final TextView remainTimeTextView;

  @NonNull
  public final TextView routeNumberTextView;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * Not looked up: bind fills it by casting the root, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout thisLayout;

  private CellArrivalBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arrivalLayout,
      @NonNull ImageView bookmarkImageView, @NonNull TextView congestionTextView,
      @NonNull TextView currentLocationTextView, @NonNull TextView destinationTextView,
      @NonNull RelativeLayout noneLayout, @NonNull TextView remainStationCountTextView,
      @NonNull TextView remainTimeTextView, @NonNull TextView routeNumberTextView,
      @NonNull TextView startTimeTextView, @NonNull RelativeLayout thisLayout) {
    this.rootView = rootView;
    this.arrivalLayout = arrivalLayout;
    this.bookmarkImageView = bookmarkImageView;
    this.congestionTextView = congestionTextView;
    this.currentLocationTextView = currentLocationTextView;
    this.destinationTextView = destinationTextView;
    this.noneLayout = noneLayout;
    this.remainStationCountTextView = remainStationCountTextView;
    this.remainTimeTextView = remainTimeTextView;
    this.routeNumberTextView = routeNumberTextView;
    this.startTimeTextView = startTimeTextView;
    this.thisLayout = thisLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. Attaching happens only when attachToParent is true, which
   * then requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static CellArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all ten lookups in the fixed order shown. The root must be a RelativeLayout,
   * but that is checked only after the lookups.
   */
  @NonNull
  public static CellArrivalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.arrivalLayout;
      LinearLayout arrivalLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLayout == null) {
        break missingId;
      }

      id = R.id.bookmarkImageView;
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.congestionTextView;
      TextView congestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (congestionTextView == null) {
        break missingId;
      }

      id = R.id.currentLocationTextView;
      TextView currentLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      TextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.noneLayout;
      RelativeLayout noneLayout = ViewBindings.findChildViewById(rootView, id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.remainStationCountTextView;
      TextView remainStationCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainStationCountTextView == null) {
        break missingId;
      }

      id = R.id.remainTimeTextView;
      TextView remainTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeTextView == null) {
        break missingId;
      }

      id = R.id.routeNumberTextView;
      TextView routeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeNumberTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      // The cast comes after all ten lookups succeed, so a root of the wrong type is detected
      // last, by ClassCastException, and a missing child is always reported first.
      RelativeLayout thisLayout = (RelativeLayout) rootView;

      return new CellArrivalBinding((RelativeLayout) rootView, arrivalLayout, bookmarkImageView,
          congestionTextView, currentLocationTextView, destinationTextView, noneLayout,
          remainStationCountTextView, remainTimeTextView, routeNumberTextView, startTimeTextView,
          thisLayout);
    }
    // id keeps the value from the failed step. For example, if startTimeTextView is absent while
    // the other nine exist, the message ends with id/startTimeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
