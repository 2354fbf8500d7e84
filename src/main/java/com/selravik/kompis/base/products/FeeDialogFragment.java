/*
 * Dialog fragment that keeps its product as a JSON string in its arguments, which the framework
 * restores when it recreates the fragment. On create it parses the product with Gson, gets HTML
 * fee text from ProductPresentationUtil and shows it with an OK button.
 */
package com.selravik.kompis.base.products;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.UiUtil;

/**
 * Lists the fees a product's price includes (see ProductPresentationUtil.getFeeText).
 */
public class FeeDialogFragment extends DialogFragment {

    private static final String ARG_PRODUCT = "product";

    /**
     * @param productJson the product, as Gson writes it
     */
    public static FeeDialogFragment newInstance(String productJson) {
        FeeDialogFragment fragment = new FeeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PRODUCT, productJson);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RetailItemCommunication product = new Gson().fromJson(requireArguments().getString(ARG_PRODUCT),
                RetailItemCommunication.class);
        // A null JSON string makes Gson return null; then the dialog opens with an empty message.
        String fees = product == null ? "" : ProductPresentationUtil.getFeeText(requireContext(), product);
        return new AlertDialog.Builder(requireContext())
                .setMessage(UiUtil.fromHtml(fees))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
