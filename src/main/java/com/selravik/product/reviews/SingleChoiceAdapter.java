/*
 * Binds each label and flag pair to a radio-button row and forwards taps, by bound position, to
 * the listener. The radio buttons are not grouped and each shows only its own flag. A single
 * visible selection therefore depends on the listener clearing the other flags and refreshing the
 * list, as ChoiceDialog does with notifyDataSetChanged.
 */
package com.selravik.product.reviews;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.recycler.RecyclerItemClickListener;
import com.selravik.product.R;

import java.util.List;

 class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder> {

    private final List<Pair<String, Boolean>> mChoiceList;
    private final RecyclerItemClickListener.OnItemClickListener mListener;

     SingleChoiceAdapter(@NonNull List<Pair<String, Boolean>> choiceList,
                               @NonNull RecyclerItemClickListener.OnItemClickListener listener) {
        mChoiceList = choiceList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.radio_button_row, viewGroup, false);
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
        private final RadioButton mRadioButton;

        private ViewHolder(@NonNull final View view) {
            super(view);
            mTextView = view.findViewById(R.id.radio_button_text);
            mRadioButton = view.findViewById(R.id.radio_button);
        }

        /**
         * The whole row, not only the radio button, reports the click, passing a null view and the
         * position captured at bind time.
         */
        private void bind(final Pair<String, Boolean> choice, final int position) {
            mTextView.setText(choice.first);
            mRadioButton.setChecked(choice.second);
            itemView.setOnClickListener(v -> mListener.onItemClick(null, position));
        }
    }
}
