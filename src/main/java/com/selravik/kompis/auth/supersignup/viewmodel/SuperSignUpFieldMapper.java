package com.selravik.kompis.auth.supersignup.viewmodel;

import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;

import timber.log.Timber;

/**
 * Mapper for providing correctly parsed view model for given entity.
 */
final class SuperSignUpFieldMapper {
    private SuperSignUpFieldMapper() {
    }

    /**
     * Getter for correctly parsed element.
     *
     * @param superSignUpEntity correct entity to parse.
     * @param signUpHandler     sign up view model for controlling sign up adapter's behaviour.
     * @param pickerHandler     handler for managing picker actions.
     * @return a parsed view model.
     */
    static SuperSignUpFieldViewModelBase mapToViewModel(final SuperSignUpEntity superSignUpEntity, final SuperSignUpViewModel.SignUpAdapterHandler signUpHandler, final PickerHandler pickerHandler) {
        // The UI type codes here must match the cases in SignUpAdapter.onCreateViewHolder. Types 2
        // and 5 share the checkbox layout, and 3 and 4 share the picker layout.
        switch (superSignUpEntity.getUiType()) {
            case 0:
            case 1:
                return new SuperSignUpTextFieldViewModel(superSignUpEntity);
            case 2:
                return new SuperSignUpCheckBoxViewModel(superSignUpEntity, signUpHandler);
            case 3:
                return new SuperSignUpDatePickerViewModel(superSignUpEntity, pickerHandler);
            case 4:
                return new SuperSignUpDataPickerViewModel(superSignUpEntity, pickerHandler);
            case 5:
                return new SuperSignUpCheckAll(superSignUpEntity, signUpHandler);
            case 6:
                return new SuperSignUpCaptchaViewModel(superSignUpEntity);
            // An unsupported type gives null, so callers must handle a null field.
            default:
                Timber.e("This Ui type is not supported.");
                return null;
        }
    }
}
