/*
 * Builds the consent rows from AppConfigManager once, at construction: an optional select-all row,
 * then one inflated row per configured checkbox. Select-all and the individual boxes keep each
 * other in step: clicking select-all sets every box, and each box's change recomputes select-all
 * through isAllCheckBoxChecked. Callers read and restore the states as a boolean array in config
 * order through getCheckBoxValues and setCheckBoxValues. Rows are not rebuilt, so a config change
 * shows only in a new instance.
 */
package com.selravik.kompis.user;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.selravik.alfuttaim.store.databinding.LayoutSignupCheckboxBinding;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.SignUpCheckBox;
import com.selravik.kompis.base.config.model.SignUpCheckBoxAll;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent checkboxes of the sign-up form, one per checkbox of the selected language's config,
 * and, when the config has one, a first box that checks or clears all the others. In each text
 * the part named "to be mapped" links to the box's page.
 */
public class SignUpCheckBoxContainerLayout extends LinearLayout {
    /**
     * The individual boxes in config order; the select-all box is kept apart, so indices match the
     * config fields.
     */
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private CheckBox mSelectAllCheckBox;

    public SignUpCheckBoxContainerLayout(final Context context) {
        this(context, null);
    }

    /**
     * In the layout editor, or when the config has no checkbox support, the layout stays empty and
     * so does mCheckBoxes.
     */
    public SignUpCheckBoxContainerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (!isInEditMode() && AppConfigManager.getInstance().isSignUpCheckBoxSupported()) {
            addCheckBoxes(context);
        }
    }

    private void addCheckBoxes(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final SignUpCheckBoxAll checkBoxAll = AppConfigManager.getInstance().getSignUpCheckBoxAll();
        // Without content there is no select-all row and mSelectAllCheckBox stays null.
        if (checkBoxAll != null && !TextUtils.isEmpty(checkBoxAll.getCheckBoxAllContent())) {
            mSelectAllCheckBox = addRow(inflater, checkBoxAll.getCheckBoxAllContent(),
                    checkBoxAll.getCheckBoxAllKeyToMap(), checkBoxAll.getCheckBoxAllUrl());
            // A click listener fires only on user clicks, not when a box's listener calls
            // setChecked on this box; a checked-change listener would let one unchecked box clear
            // every box.
            mSelectAllCheckBox.setOnClickListener(v -> {
                // Read once before the loop, because each box's listener rewrites the select-all
                // box mid-loop; after the last box it matches again.
                final boolean selectAll = mSelectAllCheckBox.isChecked();
                for (CheckBox checkBox : mCheckBoxes) {
                    checkBox.setChecked(selectAll);
                }
            });
        }
        for (SignUpCheckBox field : AppConfigManager.getInstance().getSignUpCheckBoxFields()) {
            final CheckBox checkBox = addRow(inflater, field.getCheckBoxContent(), field.getCheckBoxKeyToMap(),
                    field.getCheckBoxUrl());
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (mSelectAllCheckBox != null) {
                    mSelectAllCheckBox.setChecked(isAllCheckBoxChecked());
                }
            });
            mCheckBoxes.add(checkBox);
        }
    }

    private CheckBox addRow(final LayoutInflater inflater, final String content, final String linkText, final String url) {
        final LayoutSignupCheckboxBinding row = LayoutSignupCheckboxBinding.inflate(inflater, this, true);
        final SpannableString text = new SpannableString(content);
        final int start = TextUtils.isEmpty(linkText) ? -1 : content.indexOf(linkText);
        if (start >= 0 && !TextUtils.isEmpty(url)) {
            text.setSpan(new URLSpan(url), start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the URLSpan would not respond to taps.
            row.signupCheckboxDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        row.signupCheckboxDescription.setText(text);
        return row.signupCheckbox;
    }

    public boolean isSelectAllCheckBoxEnabled() {
        return mSelectAllCheckBox != null;
    }

    /**
     * True when no boxes are configured.
     */
    public boolean isAllCheckBoxChecked() {
        for (CheckBox checkBox : mCheckBoxes) {
            if (!checkBox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public boolean[] getCheckBoxValues() {
        final boolean[] values = new boolean[mCheckBoxes.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = mCheckBoxes.get(i).isChecked();
        }
        return values;
    }

    public void setCheckBoxValues(final boolean[] values) {
        // Stops at the shorter length, so an array saved under a different config neither throws
        // nor touches extra boxes.
        for (int i = 0; i < values.length && i < mCheckBoxes.size(); i++) {
            mCheckBoxes.get(i).setChecked(values[i]);
        }
    }
}
