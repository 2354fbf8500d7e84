package com.selravik.kompis.base.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The member cards of a customer; most customers hold one card or none.
 */
public class FamilyCard implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("familyCard")
    private List<Card> mCards;

    public static boolean hasFamilyCard(FamilyCard familyCard) {
        return familyCard != null && familyCard.mCards != null && !familyCard.mCards.isEmpty()
                && familyCard.mCards.get(0) != null;
    }

    /**
     * The number of the first card, or null when there is none.
     */
    public static String getFirstFamilyCardId(FamilyCard familyCard) {
        return hasFamilyCard(familyCard) ? familyCard.mCards.get(0).mCardNumber : null;
    }

    public static class Card implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("cardNumber")
        private String mCardNumber;
    }
}
