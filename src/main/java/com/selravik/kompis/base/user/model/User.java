/*
 * Persisted model of the current user, serialized by Gson under the exposed keys and stored as a
 * Persistable with a fixed id. Signed-in state depends only on whether mSessionKey is non-empty.
 * Name getters prefer values set directly and fall back to the Customer, CustomerDetail,
 * ContactMethodList chain. The user id falls back to the session context, and the member number
 * falls back to the one entered locally.
 */
package com.selravik.kompis.base.user.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Persistable;

/**
 * The signed-in customer (or an empty user when nobody is signed in), stored by UserService. The
 * session key is set by a login and cleared by resetAuthData; the locally entered member number
 * survives a logout.
 */
public class User implements Persistable {

    private static final String PERSISTABLE_ID = "user";

    @Expose
    @SerializedName("email")
    private String mEmail;

    @Expose
    @SerializedName("firstName")
    private String mFirstName;

    @Expose
    @SerializedName("lastName")
    private String mLastName;

    @Expose
    @SerializedName("mobileNumber")
    private String mMobileNumber;

    @Expose
    @SerializedName("address")
    private String mAddress;

    @Expose
    @SerializedName("city")
    private String mCity;

    @Expose
    @SerializedName("postalCode")
    private String mPostalCode;

    @Expose
    @SerializedName("userId")
    private String mUserId;

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("sessionKey")
    private String mSessionKey;

    @Expose
    @SerializedName("sessionKeyForCheckout")
    private String mSessionKeyForCheckout;

    @Expose
    @SerializedName("sessionContext")
    private SessionContext mSessionContext;

    @Expose
    @SerializedName("customer")
    private Customer mCustomer;

    @Expose
    @SerializedName("familyCard")
    private FamilyCard mFamilyCard;

    /**
     * Set only through setFamilyAccount and reset to false by resetAuthData; nothing here derives
     * it from the card.
     */
    @Expose
    @SerializedName("familyAccount")
    private boolean mFamilyAccount;

    /**
     * The member number entered on this device. resetAuthData leaves it untouched, so it outlives
     * a logout.
     */
    @Expose
    @SerializedName("localIkeaFamilyNumber")
    private String mLocalIkeaFamilyNumber;

    @Override
    public String getPersistableId() {
        return PERSISTABLE_ID;
    }

    public boolean isLoggedIn() {
        // Only the session key counts. A user with an email or id but a null or empty key is not
        // logged in, so resetAuthData clearing the key is enough to log out.
        return !TextUtils.isEmpty(mSessionKey);
    }

    /**
     * Clears what a login set; the locally entered member number stays.
     */
    public void resetAuthData() {
        // Every login-set field returns to its default. mLocalIkeaFamilyNumber is left as it is,
        // so isFamilyCardRegistered and getIkeaFamilyNumber can still answer from it after logout.
        mEmail = null;
        mFirstName = null;
        mLastName = null;
        mMobileNumber = null;
        mAddress = null;
        mCity = null;
        mPostalCode = null;
        mUserId = null;
        mToken = null;
        mSessionKey = null;
        mSessionKeyForCheckout = null;
        mSessionContext = null;
        mCustomer = null;
        mFamilyCard = null;
        mFamilyAccount = false;
    }

    private ContactMethodList getContactMethodList() {
        // Walks Customer and then CustomerDetail, returning null at the first missing link. The
        // name getters therefore need to check only this result.
        return mCustomer == null || mCustomer.getCustomerDetail() == null
                ? null : mCustomer.getCustomerDetail().getContactMethodList();
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * The name given at sign-in, else the one of the profile.
     */
    public String getFirstName() {
        ContactMethodList names = getContactMethodList();
        // A directly set name wins even when it is empty; only null falls through. Example:
        // mFirstName "" with a profile name gives "", while null gives the profile's name, which
        // may itself be null.
        return mFirstName != null || names == null ? mFirstName : names.getFirstName();
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        ContactMethodList names = getContactMethodList();
        // Same rule as getFirstName: a non-null field wins, else the profile's last name, else
        // null.
        return mLastName != null || names == null ? mLastName : names.getLastName();
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getMiddleName() {
        ContactMethodList names = getContactMethodList();
        // Middle name and prefix have no field of their own here. They come only from the profile
        // and are null without one.
        return names == null ? null : names.getMiddleName();
    }

    public String getNamePrefix() {
        ContactMethodList names = getContactMethodList();
        return names == null ? null : names.getNamePrefix();
    }

    /**
     * First and last name, space between.
     */
    public String getUserName() {
        // Nulls become empty strings and trim drops the lone space, so a single name comes back
        // bare and no names give an empty string. Example: null and "Berg" give "Berg".
        String first = getFirstName() == null ? "" : getFirstName();
        String last = getLastName() == null ? "" : getLastName();
        return (first + " " + last).trim();
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    /**
     * The account id of a single sign-on, else the id of the session.
     */
    public String getUserId() {
        // An empty id counts as missing too, so an id set to "" still falls back to the session's
        // id. That id may be null.
        return TextUtils.isEmpty(mUserId) ? getSessionUserId() : mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getSessionUserId() {
        return mSessionContext == null ? null : mSessionContext.getUserId();
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    public String getSessionKeyForCheckout() {
        return mSessionKeyForCheckout;
    }

    public void setSessionKeyForCheckout(String sessionKeyForCheckout) {
        mSessionKeyForCheckout = sessionKeyForCheckout;
    }

    public void setSessionContext(SessionContext sessionContext) {
        mSessionContext = sessionContext;
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    public void setCustomer(Customer customer) {
        mCustomer = customer;
    }

    public void setFamilyCard(FamilyCard familyCard) {
        mFamilyCard = familyCard;
    }

    public boolean isFamilyAccount() {
        return mFamilyAccount;
    }

    public void setFamilyAccount(boolean familyAccount) {
        mFamilyAccount = familyAccount;
    }

    public boolean isFamilyCardRegistered() {
        // True with a card on the account or a number entered on this device. Unlike
        // isFullFamilyMember, the local number alone is enough.
        return FamilyCard.hasFamilyCard(mFamilyCard) || !TextUtils.isEmpty(mLocalIkeaFamilyNumber);
    }

    /**
     * The number of the account's member card, else the one entered on this device.
     */
    public String getIkeaFamilyNumber() {
        String cardId = FamilyCard.getFirstFamilyCardId(mFamilyCard);
        // A first card without a number counts as none. Example: a non-null first card whose
        // number is null, with a local number "123", gives "123".
        return TextUtils.isEmpty(cardId) ? mLocalIkeaFamilyNumber : cardId;
    }

    /**
     * A member whose card is on the account, not only entered on this device.
     */
    public boolean isFullFamilyMember() {
        // Only a non-null first card matters here. A card whose number is missing still counts,
        // though getIkeaFamilyNumber would then return the local number.
        return FamilyCard.hasFamilyCard(mFamilyCard);
    }

    public void resetLocalIkeaFamilyNumber() {
        // resetAuthData leaves the local number alone, so clearing it after a logout needs this
        // call.
        mLocalIkeaFamilyNumber = null;
    }

    public String getLocalIkeaFamilyNumber() {
        return mLocalIkeaFamilyNumber;
    }

    public void setLocalIkeaFamilyNumber(String localIkeaFamilyNumber) {
        mLocalIkeaFamilyNumber = localIkeaFamilyNumber;
    }

    /**
     * Told when a member card number is entered on this device.
     */
    public interface LocalFamilyCardChanged {
        void localCardAdded();
    }
}
