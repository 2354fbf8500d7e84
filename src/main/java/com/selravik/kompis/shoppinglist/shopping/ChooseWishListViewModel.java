package com.selravik.kompis.shoppinglist.shopping;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.user.service.UserService;

/**
 * Drawer of the shopping lists: the lists of a logged in user, or a login prompt.
 */
public class ChooseWishListViewModel extends BaseObservable {

    @Bindable
    public boolean isLoggedIn() {
        return UserService.getInstance().getUser().isLoggedIn();
    }

    public void update() {
        notifyChange();
    }

    public void clickOnLogin(View view) {
        view.getContext().startActivity(ApiHelper.AccountActivityApi.getAccountActivityIntent(view.getContext(),
                ApiHelper.AccountActivityApi.AccountStartState.LOGIN));
    }
}
