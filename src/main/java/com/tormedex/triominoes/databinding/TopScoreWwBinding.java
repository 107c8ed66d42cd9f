/*
 * Gives typed access to one image view and seven text views of the top_score_ww layout, and every
 * one is non-null in a built instance. inflate builds the layout and forwards its root to bind,
 * while bind alone checks the views and calls the private constructor. The lookups run in a fixed
 * order, badge first and rank last. The first one that comes back null ends the search with an
 * exception naming its id.
 */
package com.tormedex.triominoes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormedex.triominoes.R;

/**
 * A view binding for the TopScoreWW item.
 */
public final class TopScoreWwBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that bind searched, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final AppCompatTextView date;

    @NonNull
    public final AppCompatTextView myscore;

    @NonNull
    public final AppCompatTextView myscoreTitle;

    @NonNull
    public final AppCompatTextView neener;

    @NonNull
    public final AppCompatTextView opponent;

    @NonNull
    public final AppCompatTextView opponentScore;

    @NonNull
    public final AppCompatTextView rank;

    /**
     * Only bind calls this, after every argument has passed its null check, which is what lets
     * each field carry NonNull.
     */
    private TopScoreWwBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
            @NonNull AppCompatTextView date, @NonNull AppCompatTextView myscore,
            @NonNull AppCompatTextView myscoreTitle, @NonNull AppCompatTextView neener,
            @NonNull AppCompatTextView opponent, @NonNull AppCompatTextView opponentScore,
            @NonNull AppCompatTextView rank) {
        this.rootView = rootView;
        this.badge = badge;
        this.date = date;
        this.myscore = myscore;
        this.myscoreTitle = myscoreTitle;
        this.neener = neener;
        this.opponent = opponent;
        this.opponentScore = opponentScore;
        this.rank = rank;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopScoreWwBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root is neither attached nor given
        // parent-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopScoreWwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than parent,
        // and bind receives that root. Attaching is then done separately.
        View root = inflater.inflate(R.layout.top_score_ww, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopScoreWwBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: with badge, date and myscore present but myscore_title absent, id equals
        // R.id.myscore_title at the break, so neener through rank are never looked up.
        missingId: {
        id = R.id.badge;
        ImageView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            break missingId;
        }

        id = R.id.date;
        AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
        if (date == null) {
            break missingId;
        }

        id = R.id.myscore;
        AppCompatTextView myscore = ViewBindings.findChildViewById(rootView, id);
        if (myscore == null) {
            break missingId;
        }

        id = R.id.myscore_title;
        AppCompatTextView myscoreTitle = ViewBindings.findChildViewById(rootView, id);
        if (myscoreTitle == null) {
            break missingId;
        }

        id = R.id.neener;
        AppCompatTextView neener = ViewBindings.findChildViewById(rootView, id);
        if (neener == null) {
            break missingId;
        }

        id = R.id.opponent;
        AppCompatTextView opponent = ViewBindings.findChildViewById(rootView, id);
        if (opponent == null) {
            break missingId;
        }

        id = R.id.opponentScore;
        AppCompatTextView opponentScore = ViewBindings.findChildViewById(rootView, id);
        if (opponentScore == null) {
            break missingId;
        }

        id = R.id.rank;
        AppCompatTextView rank = ViewBindings.findChildViewById(rootView, id);
        if (rank == null) {
            break missingId;
        }

        return new TopScoreWwBinding((LinearLayout) rootView, badge, date, myscore, myscoreTitle,
                neener, opponent, opponentScore, rank);
        }
        // getResourceName turns that id into its name, so the message shows which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
