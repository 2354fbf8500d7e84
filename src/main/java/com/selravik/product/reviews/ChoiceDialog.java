/*
 * Shows labelled choices in an alert dialog, either as radio rows or as check-box rows, and hands
 * the edited list back to the hosting activity. The list, the title resource and the mode travel
 * in the fragment arguments. onAttach copies the list into mChoiceList, which the adapter and
 * onItemClick share, so the toggles made by taps are exactly what Apply delivers. The host context
 * must implement ChoiceDialogListener.
 */
package com.selravik.product.reviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.recycler.RecyclerItemClickListener;
import com.selravik.product.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceDialog extends DialogFragment implements RecyclerItemClickListener.OnItemClickListener {
    private static final String CHOICE_LIST_KEY = "choice_list_key";
    private static final String IS_MULTIPLE_CHOICE_KEY = "is_multiple_choice_key";
    private static final String TITLE_KEY = "title_key";


    private List<Pair<String, Boolean>> mChoiceList;
    private ChoiceDialogListener mListener;
    private RecyclerView.Adapter mAdapter;
    private boolean mIsMultipleChoice;
    private String mTitle;

    public static ChoiceDialog newInstance(@StringRes int titleResource,
                                    @NonNull List<Pair<String, Boolean>> choiceList,
                                    boolean isMultipleChoice) {
        Bundle args = new Bundle();
        args.putInt(TITLE_KEY, titleResource);
        args.putBoolean(IS_MULTIPLE_CHOICE_KEY, isMultipleChoice);
        // The cast throws ClassCastException for a list implementation that is not Serializable,
        // so callers pass a serializable list type such as ArrayList.
        args.putSerializable(CHOICE_LIST_KEY, (Serializable)choiceList);

        ChoiceDialog fragment = new ChoiceDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Multiple choice flips only the tapped row. Single choice rewrites every row so that the
        // tapped one is the only selected entry: tapping position 2 in [on, off, off] gives [off,
        // off, on].
        if(mIsMultipleChoice) {
            Pair<String, Boolean> row = mChoiceList.get(position);
            mChoiceList.set(position, new Pair<>(row.first, !row.second));
            mAdapter.notifyItemChanged(position);
        } else {
            for(int i = 0, size = mChoiceList.size(); i < size; ++i) {
                Pair<String, Boolean> row = mChoiceList.get(i);
                mChoiceList.set(i, new Pair<>(row.first, i == position));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on onAttach having already read the arguments; the fragment lifecycle calls
        // onAttach before onCreateDialog.
        mAdapter = mIsMultipleChoice ? new MultipleChoiceAdapter(mChoiceList, this): new SingleChoiceAdapter(mChoiceList, this);
        View view = getActivity().getLayoutInflater().inflate(R.layout.selection_layout, null);
        ((TextView)view.findViewById(R.id.title)).setText(mTitle);
        RecyclerView selectionList = view.findViewById(R.id.selection_list);
        selectionList.setLayoutManager(new LinearLayoutManager(getContext()));
        selectionList.setAdapter(mAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.ReviewsChoiceDialogTheme));
        builder.setView(view);
        // Apply passes the dialog's working copy, not the list given to newInstance.
        builder.setPositiveButton(R.string.apply, (dialog, id) -> mListener.onDialogPositiveClick(ChoiceDialog.this, mChoiceList))
                .setNegativeButton(R.string.cancel, (dialog, id) -> mListener.onDialogNegativeClick(ChoiceDialog.this));
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the listener, the exception is rethrown with a
            // message naming the requirement.
            mListener = (ChoiceDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ChoiceDialogListener");
        }
        Bundle args = getArguments();
        if (args != null) {
            mTitle = getResources().getString(args.getInt(TITLE_KEY));
            mIsMultipleChoice = args.getBoolean(IS_MULTIPLE_CHOICE_KEY);
            List<Pair<String,Boolean>> serializableList = (List<Pair<String,Boolean>>)args.getSerializable(CHOICE_LIST_KEY);
            // A new ArrayList copy, so edits leave the list in the arguments untouched and set()
            // in onItemClick is supported.
            mChoiceList = serializableList != null ? new ArrayList<>(serializableList) : new ArrayList<>();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // Both buttons get the same color after the dialog is shown, since getButton returns the
        // buttons only once the dialog exists.
        int color = getResources().getColor(R.color.colorPrimaryDark);
        dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(color);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog does not return after the screen is left, and its
        // selection is dropped without calling either listener method.
        dismiss();
    }

}
