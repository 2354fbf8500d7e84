package com.selravik.kompis.providers.shoppinglist;

/**
 * Estimated receipt of a list or cart: the total of every item and the total of the items sold
 * online, each with its family saving.
 */
public class Receipt {

    private double mTotal;
    private double mFamilySaving;
    private double mOnlineTotal;
    private double mOnlineFamilySaving;

    public void addToTotal(double amount) {
        mTotal += amount;
    }

    public void addToFamilySaving(double amount) {
        mFamilySaving += amount;
    }

    public void addToOnlineTotal(double amount) {
        mOnlineTotal += amount;
    }

    public void addToOnlineFamilySaving(double amount) {
        mOnlineFamilySaving += amount;
    }

    public float getTotal() {
        return (float) mTotal;
    }

    public float getFamilySaving() {
        return (float) mFamilySaving;
    }

    public float getOnlineTotal() {
        return (float) mOnlineTotal;
    }

    public float getOnlineFamilySaving() {
        return (float) mOnlineFamilySaving;
    }

    @Override
    public String toString() {
        return "Receipt{" + "mTotal=" + mTotal + ", mFamilySaving=" + mFamilySaving
                + ", mOnlineTotal=" + mOnlineTotal + ", mOnlineFamilySaving=" + mOnlineFamilySaving + '}';
    }
}
