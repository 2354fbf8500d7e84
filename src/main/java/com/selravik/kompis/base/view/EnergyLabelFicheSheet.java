/*
 * Shows a product's energy label and technical information in a bottom sheet. newInstance stores
 * the product in the argument bundle, so it survives recreation. onCreateView reads the product
 * back and binds the layout to a view model built from it.
 */
package com.selravik.kompis.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selravik.kompis.base.databinding.EnergyLabelFicheBinding;
import com.selravik.kompis.base.model.EnergyLabelFicheViewModel;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * A bottom sheet with a product's energy label and its technical information.
 */
public class EnergyLabelFicheSheet extends BottomSheetDialogFragment {

    private static final String ARG_PRODUCT = "product";

    public static EnergyLabelFicheSheet newInstance(RetailItemCommunication product) {
        EnergyLabelFicheSheet sheet = new EnergyLabelFicheSheet();
        Bundle arguments = new Bundle();
        // Stored as Serializable, so the whole product object is written into the bundle.
        arguments.putSerializable(ARG_PRODUCT, product);
        sheet.setArguments(arguments);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        EnergyLabelFicheBinding binding = EnergyLabelFicheBinding.inflate(inflater, container, false);
        // With no arguments, for example when the sheet was created without newInstance, a null
        // product goes to the view model.
        RetailItemCommunication product = getArguments() == null ? null
                : (RetailItemCommunication) getArguments().getSerializable(ARG_PRODUCT);
        // The layout reads every shown value through this "fiche" binding variable. The fragment
        // sets no views itself.
        binding.setFiche(new EnergyLabelFicheViewModel(product));
        return binding.getRoot();
    }
}
