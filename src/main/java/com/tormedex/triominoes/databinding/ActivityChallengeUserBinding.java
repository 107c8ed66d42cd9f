/*
 * Gives typed access to the views of the activity_challenge_user layout. inflate loads that layout
 * and passes its root to bind, which looks up eight child views by id and returns an instance
 * holding them, or throws naming the first id it could not find. The instance keeps the root it
 * was built from and returns it from getRoot, so callers pass getRoot to setContentView or a
 * parent and reach the buttons, the player list, the progress bar and the name field through the
 * public fields. The root must be a LinearLayout, because bind casts it to one.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tormedex.triominoes.R;

/**
 * Holds the views of activity_challenge_user. A missing view makes bind throw, so every field is non-null on any
 * instance.
 */
public final class ActivityChallengeUserBinding implements ViewBinding {
  /**
   * The view handed to bind; it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton device;

  @NonNull
  public final AppCompatButton friend;

  @NonNull
  public final AppCompatButton mostAccepts;

  @NonNull
  public final AppCompatButton mostRecent;

  @NonNull
  public final AppCompatButton mostStarts;

  @NonNull
  public final ListView playerList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText username;

  private ActivityChallengeUserBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton device, @NonNull AppCompatButton friend, @NonNull AppCompatButton mostAccepts, @NonNull AppCompatButton mostRecent, @NonNull AppCompatButton mostStarts, @NonNull ListView playerList, @NonNull ProgressBar progressBar, @NonNull EditText username) {
    this.rootView = rootView;
    this.device = device;
    this.friend = friend;
    this.mostAccepts = mostAccepts;
    this.mostRecent = mostRecent;
    this.mostStarts = mostStarts;
    this.playerList = playerList;
    this.progressBar = progressBar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind was given, not a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityChallengeUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so root is the layout's own top
    // view either way; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_challenge_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the message names the
      // earliest of them, starting with device.
      id = R.id.device;
      AppCompatButton device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.friend;
      AppCompatButton friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.id.most_accepts;
      AppCompatButton mostAccepts = ViewBindings.findChildViewById(rootView, id);
      if (mostAccepts == null) {
        break missingId;
      }

      id = R.id.most_recent;
      AppCompatButton mostRecent = ViewBindings.findChildViewById(rootView, id);
      if (mostRecent == null) {
        break missingId;
      }

      id = R.id.most_starts;
      AppCompatButton mostStarts = ViewBindings.findChildViewById(rootView, id);
      if (mostStarts == null) {
        break missingId;
      }

      id = R.id.player_list;
      ListView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }
      return new ActivityChallengeUserBinding((LinearLayout) rootView, device, friend, mostAccepts, mostRecent, mostStarts, playerList, progressBar, username);
    }
    // Reached only through a break, with id holding the missing view's id; getResourceName gives
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
