/*
 * Binds each label and flag pair to a check-box row and forwards row taps, by position, to the
 * given listener. The adapter only reflects the list. A tap changes nothing here until the
 * listener updates the shared list and notifies the adapter, as ChoiceDialog does with
 * notifyItemChanged.
 */
package com.selravik.product.reviews;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.recycler.RecyclerItemClickListener;
import com.selravik.product.R;

import java.util.List;

class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceAdapter.ViewHolder> {

    private final List<Pair<String, Boolean>> mChoiceList;
    private final RecyclerItemClickListener.OnItemClickListener mListener;

    MultipleChoiceAdapter(@NonNull List<Pair<String, Boolean>> choiceList,
                          @NonNull RecyclerItemClickListener.OnItemClickListener listener) {
        mChoiceList = choiceList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_box_row, viewGroup, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(mChoiceList.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mChoiceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final CheckBox mCheckBox;

        private ViewHolder(@NonNull final View view) {
            super(view);
            mTextView = view.findViewById(R.id.check_box_text);
            mCheckBox = view.findViewById(R.id.check_box);
        }

        /**
         * The check box only displays the flag. The whole row carries the click listener, which
         * passes a null view and the position captured at bind time; that position stays valid
         * because ChoiceDialog only replaces items in place.
         */
        private void bind(final Pair<String, Boolean> choice, final int position) {
            mTextView.setText(choice.first);
            mCheckBox.setChecked(choice.second);
            itemView.setOnClickListener(v -> mListener.onItemClick(null, position));
        }
    }
}
