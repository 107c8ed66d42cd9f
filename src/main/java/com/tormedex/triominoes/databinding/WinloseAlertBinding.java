/*
 * Gives typed access to the win/lose alert's button, two image views and six text views, all held
 * under a ConstraintLayout root. The two inflate overloads build the winlose_alert layout and
 * delegate to bind, and bind is also the entry point for a view inflated elsewhere. It searches
 * for the nine views in a fixed order and builds an instance only if every one is found; otherwise
 * it throws with the first missing id.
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

/**
 * A view binding for the win/lose alert.
 */
public final class WinloseAlertBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot hands callers that type without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatTextView theirName;

    @NonNull
    public final AppCompatTextView theirScore;

    @NonNull
    public final AppCompatImageView theyWon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView why;

    @NonNull
    public final AppCompatImageView youWon;

    @NonNull
    public final AppCompatTextView yourName;

    @NonNull
    public final AppCompatTextView yourScore;

    /**
     * Private; bind is the only caller, and it passes nothing it has not null-checked.
     */
    private WinloseAlertBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull AppCompatTextView theirName, @NonNull AppCompatTextView theirScore,
            @NonNull AppCompatImageView theyWon, @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView why, @NonNull AppCompatImageView youWon,
            @NonNull AppCompatTextView yourName, @NonNull AppCompatTextView yourScore) {
        this.rootView = rootView;
        this.button = button;
        this.theirName = theirName;
        this.theirScore = theirScore;
        this.theyWon = theyWon;
        this.title = title;
        this.why = why;
        this.youWon = youWon;
        this.yourName = yourName;
        this.yourScore = yourScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WinloseAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and false: the root stays detached, and its layout
        // attributes have no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WinloseAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so it returns this layout's root rather than parent. The
        // optional attach happens just after.
        View root = inflater.inflate(R.layout.winlose_alert, parent, false);
        if (attachToParent) {
            // With attachToParent true and parent null this throws NullPointerException, so
            // callers asking to attach must supply a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WinloseAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if button, theirName and theirScore resolve but theyWon does not, the break
        // leaves id at R.id.theyWon, and title through yourScore are never searched.
        missingId: {
        id = R.id.button;
        AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            break missingId;
        }

        id = R.id.theirName;
        AppCompatTextView theirName = ViewBindings.findChildViewById(rootView, id);
        if (theirName == null) {
            break missingId;
        }

        id = R.id.theirScore;
        AppCompatTextView theirScore = ViewBindings.findChildViewById(rootView, id);
        if (theirScore == null) {
            break missingId;
        }

        id = R.id.theyWon;
        AppCompatImageView theyWon = ViewBindings.findChildViewById(rootView, id);
        if (theyWon == null) {
            break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = R.id.why;
        AppCompatTextView why = ViewBindings.findChildViewById(rootView, id);
        if (why == null) {
            break missingId;
        }

        id = R.id.youWon;
        AppCompatImageView youWon = ViewBindings.findChildViewById(rootView, id);
        if (youWon == null) {
            break missingId;
        }

        id = R.id.yourName;
        AppCompatTextView yourName = ViewBindings.findChildViewById(rootView, id);
        if (yourName == null) {
            break missingId;
        }

        id = R.id.yourScore;
        AppCompatTextView yourScore = ViewBindings.findChildViewById(rootView, id);
        if (yourScore == null) {
            break missingId;
        }

        // All nine lookups succeeded here. The cast throws ClassCastException if the given root is
        // not a ConstraintLayout.
        return new WinloseAlertBinding((ConstraintLayout) rootView, button, theirName, theirScore,
                theyWon, title, why, youWon, yourName, yourScore);
        }
        // Converts the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
