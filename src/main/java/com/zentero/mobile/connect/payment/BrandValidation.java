/*
 * Holds a payment brand's validation settings as plain fields (four strings, a CVV length and
 * three flags) and lets Android pass them between components as a Parcel. Setters return this so
 * calls can chain. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them, and equals and hashCode both cover all eight fields.
 */
package com.zentero.mobile.connect.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandValidation implements Parcelable {
    private String brand;
    private String number;
    private String detection;
    private String pattern;
    private int cvvLength;
    private boolean luhn;
    private boolean optionalExpiryDate;
    private boolean optionalCvv;

    /**
     * An instance built this way has null strings, a CVV length of 0 and false flags until the
     * setters run.
     */
    public BrandValidation() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, the int, then three flag
     * bytes. Reordering either side shifts every later field.
     */
    private BrandValidation(Parcel in) {
        this.brand = in.readString();
        this.number = in.readString();
        this.detection = in.readString();
        this.pattern = in.readString();
        this.cvvLength = in.readInt();
        this.luhn = in.readByte() != 0;
        this.optionalExpiryDate = in.readByte() != 0;
        this.optionalCvv = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel and newArray when unparcelling, and both just delegate to the
     * helper methods above them.
     */
    public static final Creator<BrandValidation> CREATOR = new Creator<BrandValidation>() {
        public BrandValidation createBrand(Parcel in) {
            return new BrandValidation(in);
        }

        public BrandValidation[] newBrandArray(int size) {
            return new BrandValidation[size];
        }

        @Override
        public BrandValidation createFromParcel(Parcel in) {
            return createBrand(in);
        }

        @Override
        public BrandValidation[] newArray(int size) {
            return newBrandArray(size);
        }
    };

    /**
     * Get the brand name of the represented payment brand.
     *
     * @return brand name of the represented payment brand.
     */
    public String getBrand() {
        return this.brand;
    }

    /**
     * Set the brand.
     *
     * @param brand brand name of the represented payment brand.
     */
    public BrandValidation setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getNumber() {
        return this.number;
    }

    public BrandValidation setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getDetection() {
        return this.detection;
    }

    public BrandValidation setDetection(String detection) {
        this.detection = detection;
        return this;
    }

    public String getPattern() {
        return this.pattern;
    }

    public BrandValidation setPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    public int getCvvLength() {
        return this.cvvLength;
    }

    public BrandValidation setCvvLength(int cvvLength) {
        this.cvvLength = cvvLength;
        return this;
    }

    public boolean isLuhn() {
        return this.luhn;
    }

    public BrandValidation setLuhn(boolean luhn) {
        this.luhn = luhn;
        return this;
    }

    public boolean isOptionalExpiryDate() {
        return this.optionalExpiryDate;
    }

    public BrandValidation setOptionalExpiryDate(boolean optionalExpiryDate) {
        this.optionalExpiryDate = optionalExpiryDate;
        return this;
    }

    public boolean isOptionalCvv() {
        return this.optionalCvv;
    }

    public BrandValidation setOptionalCvv(boolean optionalCvv) {
        this.optionalCvv = optionalCvv;
        return this;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brand);
        dest.writeString(this.number);
        dest.writeString(this.detection);
        dest.writeString(this.pattern);
        dest.writeInt(this.cvvLength);
        // Each boolean goes out as a single byte, 1 or 0, and the constructor treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.luhn ? 1 : 0));
        dest.writeByte((byte) (this.optionalExpiryDate ? 1 : 0));
        dest.writeByte((byte) (this.optionalCvv ? 1 : 0));
    }


    /**
     * Primitive fields are compared before the strings, and number, detection and pattern count
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandValidation that = (BrandValidation) o;

        if (cvvLength != that.cvvLength) return false;
        if (luhn != that.luhn) return false;
        if (optionalExpiryDate != that.optionalExpiryDate) return false;
        if (optionalCvv != that.optionalCvv) return false;
        if (!brand.equals(that.brand)) return false;
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (detection != null ? !detection.equals(that.detection) : that.detection != null)
            return false;
        return pattern != null ? pattern.equals(that.pattern) : that.pattern == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in a fixed order with the multiplier 31, so equal objects get equal
        // hashes. A true flag adds 1 and a false one adds 0. For example, if everything else
        // matches, luhn true instead of false raises the result by 961, because two later steps
        // each multiply by 31.
        int result = brand.hashCode();
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (detection != null ? detection.hashCode() : 0);
        result = 31 * result + (pattern != null ? pattern.hashCode() : 0);
        result = 31 * result + cvvLength;
        result = 31 * result + (luhn ? 1 : 0);
        result = 31 * result + (optionalExpiryDate ? 1 : 0);
        result = 31 * result + (optionalCvv ? 1 : 0);
        return result;
    }
}
