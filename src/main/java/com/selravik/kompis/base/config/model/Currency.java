/*
 * Carries one currency's formatting settings from JSON: code, symbols, separators, fraction digit
 * count and the positive and negative format patterns. Every field is read-only from outside
 * except the digit group symbol, which has a setter. The positive format is only handed out
 * through getLtrPositiveFormat, which wraps each %n so it stays left-to-right.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable{
	
	private static final long serialVersionUID = -6971207358804331617L;

	@SerializedName("code")
	private String mCode;
	
	@SerializedName("decimalSymbol")
	private String mDecimalSymbol;
	
	@SerializedName("digitGroupSymbol")
	private String mDigitGroupSymbol;
	
	@SerializedName("integerSymbol")
	private String mIntegerSymbol;
	
	/**
	 * A boxed Integer, so a key missing from the JSON leaves it null rather than 0, and callers
	 * must check for null before unboxing.
	 */
	@SerializedName("nbrFractionDigits")
	private Integer mNbrFractionDigits;
	
	@SerializedName("negativeFormat")
	private String mNegativeFormat;
	
	@SerializedName("positiveFormat")
	private String mPositiveFormat;
	
	/**
	 * A boxed Boolean, so it is null when the key is absent, distinct from an explicit false.
	 */
	@SerializedName("showFractionDigitsOnInteger")
	private Boolean mShowFractionDigitsOnInteger;
	
	@SerializedName("symbol")
	private String mSymbol;

	/**
	 * Returns the same field as getDigitGroupSymbol.
	 */
	public String getmDigitGroupSymbol() {
		return mDigitGroupSymbol;
	}

	public void setmDigitGroupSymbol(String mDigitGroupSymbol) {
		this.mDigitGroupSymbol = mDigitGroupSymbol;
	}

	public String getCode() {
		return mCode;
	}

	public String getDecimalSymbol() {
		return mDecimalSymbol;
	}

	public String getDigitGroupSymbol() {
		return mDigitGroupSymbol;
	}

	public String getIntegerSymbol() {
		return mIntegerSymbol;
	}

	public Integer getNbrFractionDigits() {
		return mNbrFractionDigits;
	}

	public String getNegativeFormat() {
		return mNegativeFormat;
	}

	/**
	 * String.replaceAll treats "%n" as a regex, but it holds no special characters, so each
	 * occurrence matches literally. For example, "%s %n" becomes "%s " + U+202A + "%n" + U+202C. A
	 * missing pattern gives null.
	 */
	public String getLtrPositiveFormat() {
		String ltrmPositiveFormat = null;
		if (mPositiveFormat != null) {
			ltrmPositiveFormat = mPositiveFormat.replaceAll("%n", "\u202a" + "%n" + "\u202c"); //enclose %n between LRE & PDF
		}
		return ltrmPositiveFormat;
	}

	public Boolean getShowFractionDigitsOnInteger() {
		return mShowFractionDigitsOnInteger;
	}

	public String getSymbol() {
		return mSymbol;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("Currency [mCode=");
		builder.append(mCode);
		builder.append(", mDecimalSymbol=");
		builder.append(mDecimalSymbol);
		builder.append(", mDigitGroupSymbol=");
		builder.append(mDigitGroupSymbol);
		builder.append(", mIntegerSymbol=");
		builder.append(mIntegerSymbol);
		builder.append(", mNbrFractionDigits=");
		builder.append(mNbrFractionDigits);
		builder.append(", mNegativeFormat=");
		builder.append(mNegativeFormat);
		builder.append(", mPositiveFormat=");
		builder.append(mPositiveFormat);
		builder.append(", mShowFractionDigitsOnInteger=");
		builder.append(mShowFractionDigitsOnInteger);
		builder.append(", mSymbol=");
		builder.append(mSymbol);
		builder.append("]");
		return builder.toString();
	}
}
