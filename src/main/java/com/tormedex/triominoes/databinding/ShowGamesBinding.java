/*
 * Binds the show_games layout: a ConstraintLayout root with a badge image, an icon, and text views
 * for datePlayed, game_id and status. inflate builds the tree, optionally attaches it, and hands
 * the root to bind, which looks up all five children by id in order. The first absent view aborts
 * with a NullPointerException that names its resource; otherwise the binding keeps the five
 * references and the root.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

public final class ShowGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView datePlayed;

  @NonNull
  public final AppCompatTextView gameId;

  /**
   * A plain ImageView, unlike badge; the generic lookup's result is cast to this type on
   * assignment, so a layout view of an incompatible type throws ClassCastException.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private ShowGamesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView badge,
      @NonNull AppCompatTextView datePlayed, @NonNull AppCompatTextView gameId,
      @NonNull ImageView icon, @NonNull AppCompatTextView status) {
    this.rootView = rootView;
    this.badge = badge;
    this.datePlayed = datePlayed;
    this.gameId = gameId;
    this.icon = icon;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent, which
    // bind expects.
    View root = inflater.inflate(R.layout.show_games, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowGamesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order badge, datePlayed, game_id, icon, status decides which name the error carries when
    // several views are absent.
    missingId: {
      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.datePlayed;
      AppCompatTextView datePlayed = ViewBindings.findChildViewById(rootView, id);
      if (datePlayed == null) {
        break missingId;
      }

      id = R.id.game_id;
      AppCompatTextView gameId = ViewBindings.findChildViewById(rootView, id);
      if (gameId == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has any other
      // type.
      return new ShowGamesBinding((ConstraintLayout) rootView, badge, datePlayed, gameId, icon,
          status);
    }
    // For example, a layout without game_id but with badge and datePlayed yields "Missing required
    // view with ID: com.tormedex.triominoes:id/game_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
