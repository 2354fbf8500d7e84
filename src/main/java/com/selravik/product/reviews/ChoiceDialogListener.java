package com.selravik.product.reviews;

import android.util.Pair;

import java.util.List;

/**
 * Receives the result of a ChoiceDialog: the edited choices on apply, nothing on cancel.
 */
public interface ChoiceDialogListener {

    void onDialogPositiveClick(ChoiceDialog dialog, List<Pair<String, Boolean>> input);

    void onDialogNegativeClick(ChoiceDialog dialog);
}
