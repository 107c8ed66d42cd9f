/*
 * Gives typed access to the player_list_item layout: a name text view, a select button, a stats
 * image, a stats title and a subtext1 text view, all inside a ConstraintLayout root. inflate
 * builds the tree, optionally attaches it to a parent, and passes it to bind. bind checks the five
 * required children in order and throws a NullPointerException naming the first one absent. The
 * toplevel field is not looked up: bind fills it with the root itself, so toplevel and getRoot
 * return the same object.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class PlayerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatButton select;

  @NonNull
  public final AppCompatImageView stats;

  @NonNull
  public final AppCompatTextView statsTitle;

  @NonNull
  public final AppCompatTextView subtext1;

  /**
   * Same instance as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout toplevel;

  /**
   * Private, so instances come only from bind, which has verified every argument is non-null.
   */
  private PlayerListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView name,
      @NonNull AppCompatButton select, @NonNull AppCompatImageView stats,
      @NonNull AppCompatTextView statsTitle, @NonNull AppCompatTextView subtext1,
      @NonNull ConstraintLayout toplevel) {
    this.rootView = rootView;
    this.name = name;
    this.select = select;
    this.stats = stats;
    this.statsTitle = statsTitle;
    this.subtext1 = subtext1;
    this.toplevel = toplevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false gives the root layout params for that parent without
   * adding it, leaving the adding to the caller.
   */
  @NonNull
  public static PlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root, not parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.player_list_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only the five children are checked; toplevel needs no lookup since it is the root.
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select;
      AppCompatButton select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.stats;
      AppCompatImageView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      AppCompatTextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.subtext1;
      AppCompatTextView subtext1 = ViewBindings.findChildViewById(rootView, id);
      if (subtext1 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout; it runs after
      // the lookups, so a missing child is reported first.
      ConstraintLayout toplevel = (ConstraintLayout) rootView;

      return new PlayerListItemBinding((ConstraintLayout) rootView, name, select, stats, statsTitle,
          subtext1, toplevel);
    }
    // For example, a layout lacking statsTitle yields "Missing required view with ID:
    // com.tormedex.triominoes:id/statsTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
