/*
 * Builds a User from an AuthResponse. It copies the session context and customer from the profile
 * and the session keys from the response headers' cookies. A missing profile or missing headers
 * leaves those fields unset.
 */
package com.selravik.kompis.auth.user.mapper;

import android.text.TextUtils;

import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.FamilyCard;
import com.selravik.kompis.base.user.model.Profile;
import com.selravik.kompis.base.user.model.ResponseHeaders;
import com.selravik.kompis.base.user.model.User;

/**
 * Builds the logged-in user from a successful auth response.
 */
public final class UserMapper {
    private UserMapper() {
    }

    public static User mapAuthResponseToUser(final AuthResponse authResponse) {
        User user = new User();
        Profile profile = authResponse.getProfile();
        if (profile != null) {
            user.setSessionContext(profile.getSessionContext());
            user.setCustomer(profile.getCustomer());
        }
        ResponseHeaders responseHeaders = authResponse.getResponseHeaders();
        if (responseHeaders != null) {
            user.setSessionKey(responseHeaders.getCookies());
            user.setSessionKeyForCheckout(responseHeaders.getCookiesForCheckout());
        }
        FamilyCard familyCard = authResponse.getFamilyCard();
        user.setFamilyCard(familyCard);
        // The user is a family account only when a family card exists and its first card id is
        // non-empty. For example, a card whose first id is "" gives false.
        user.setFamilyAccount(FamilyCard.hasFamilyCard(familyCard)
                && !TextUtils.isEmpty(FamilyCard.getFirstFamilyCardId(familyCard)));
        return user;
    }
}
