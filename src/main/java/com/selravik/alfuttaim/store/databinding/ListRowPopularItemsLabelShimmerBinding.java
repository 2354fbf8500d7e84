/*
 * Binds the list_row_popular_items_label_shimmer layout, whose LinearLayout root holds one
 * required TextView, tvPopularItems. Both inflate overloads create the view detached, then go
 * through bind, which looks up that child and fails if it is absent.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ListRowPopularItemsLabelShimmerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPopularItems;

    private ListRowPopularItemsLabelShimmerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvPopularItems) {
        this.rootView = rootView;
        this.tvPopularItems = tvPopularItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowPopularItemsLabelShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowPopularItemsLabelShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_row_popular_items_label_shimmer, parent, false);
        // attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowPopularItemsLabelShimmerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the error path with id still holding the
        // id that was searched for. A successful lookup returns from inside the block.
        missingId: {
            id = R.id.tv_popular_items;
            TextView tvPopularItems = ViewBindings.findChildViewById(rootView, id);
            if (tvPopularItems == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ListRowPopularItemsLabelShimmerBinding((LinearLayout) rootView,
                    tvPopularItems);
        }
        // Turns the numeric id into its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
