/*
 * Offers a fixed list of strings to pick from, parsed once from the field's data as a JSON array
 * of strings. A pick is kept as an index, and the chosen string becomes the display value that the
 * picker base class shows and binds.
 */
package com.selravik.kompis.auth.supersignup.viewmodel;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * View model for data picker input field.
 * This picker shows a list of given data.
 */
public final class SuperSignUpDataPickerViewModel extends SuperSignUpPickerViewModelBase {
    /**
     * Index reported until a valid position is chosen.
     */
    static final int NO_SELECTION = -1;
    private final ArrayList<String> mData;
    private int mCurrentSelection;

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     * @param pickerHandler     handler for managing picker actions.
     */
    SuperSignUpDataPickerViewModel(final SuperSignUpEntity superSignUpEntity, final PickerHandler pickerHandler) {
        super(superSignUpEntity, pickerHandler);
        mData = new ArrayList<>();
        mCurrentSelection = NO_SELECTION;
        parseData(superSignUpEntity.getData());
    }

    /**
     * Strings are gathered in a temporary list first, so an entry that fails to parse leaves the
     * list empty rather than half filled. Example: "[\"a\",\"b\"]" gives two entries; a string
     * that is not a JSON array gives none.
     */
    private void parseData(final String dataString) {
        ArrayList<String> tempData = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(dataString);
            for (int i = 0; i < array.length(); i++) {
                tempData.add(array.getString(i));
            }
            mData.clear();
            mData.addAll(tempData);
        } catch (JSONException e) {
            mData.clear();
        }
    }

    /**
     * Returns a new array on each call, so changes to it do not reach the stored list.
     */
    public String[] getData() {
        return mData.toArray(new String[0]);
    }

    public void setSelection(final int position) {
        int length = mData.size();
        // Positions out of range are ignored and leave the earlier pick as it was; with three
        // entries, 3 or -1 does nothing.
        if (length <= 0 || position < 0 || position >= length) {
            return;
        }
        mCurrentSelection = position;
        mDisplayValue = mData.get(position);
        notifyPropertyChanged(BR.displayValue);
    }

    public int getSelection() {
        return mCurrentSelection;
    }
}
