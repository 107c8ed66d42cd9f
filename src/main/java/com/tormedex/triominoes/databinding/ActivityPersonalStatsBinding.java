/*
 * Gives typed access to the views of the activity_personal_stats layout, whose top view is a
 * ScrollView. inflate inflates the layout unattached, attaches it only on request and hands the
 * root to bind. bind finds five children by id and returns an instance, or throws naming the first
 * id it missed. getRoot returns the ScrollView, and the two buttons, the list container and the
 * two text views are public fields.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tormedex.triominoes.R;

/**
 * Holds the views of activity_personal_stats. A missing view makes bind throw, so every field is non-null on any
 * instance.
 */
public final class ActivityPersonalStatsBinding implements ViewBinding {
  /**
   * A ScrollView here, unlike the LinearLayout roots of the other two bindings, so getRoot's
   * return type differs.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton leaderboard;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final AppCompatButton reset;

  @NonNull
  public final AppCompatTextView stats;

  @NonNull
  public final AppCompatTextView title;

  private ActivityPersonalStatsBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton leaderboard, @NonNull LinearLayout list, @NonNull AppCompatButton reset, @NonNull AppCompatTextView stats, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.leaderboard = leaderboard;
    this.list = list;
    this.reset = reset;
    this.stats = stats;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the check below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalStatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The views are checked in this order; the first one absent stops the search and becomes the
      // reported id.
      id = R.id.leaderboard;
      AppCompatButton leaderboard = ViewBindings.findChildViewById(rootView, id);
      if (leaderboard == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.reset;
      AppCompatButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.stats;
      AppCompatTextView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the view passed to bind is not a ScrollView.
      return new ActivityPersonalStatsBinding((ScrollView) rootView, leaderboard, list, reset, stats, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
