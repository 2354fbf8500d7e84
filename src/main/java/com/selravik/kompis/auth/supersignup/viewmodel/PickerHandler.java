package com.selravik.kompis.auth.supersignup.viewmodel;

/**
 * Asks the screen to open the picker of a picker field.
 */
interface PickerHandler {
    void showPicker(SuperSignUpFieldViewModelBase field);
}
