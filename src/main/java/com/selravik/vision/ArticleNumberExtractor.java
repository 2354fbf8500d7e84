/*
 * Finds product codes in scanned text. The constructor normalises the input once: text longer than
 * DATAMATRIX_LENGTH is reduced to a formatted code taken from one data matrix field.
 * getArticleNumber then tries the P-tag, regular and large patterns in that order, then reformats
 * an eight-character number and an EAN-style string as a regular code. The first match wins; if
 * nothing matches, the result is INVALID with an empty number.
 */
package com.selravik.vision;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleNumberExtractor {

    private static final Pattern P_TAG_CODE = Pattern.compile(".*?(\\d{3}\\.\\d{8}).*");
    private static final Pattern REGULAR_PRODUCT_CODE = Pattern.compile(".*?(\\d{3}\\.\\d{3}\\.\\d{2}).*");
    private static final Pattern LARGE_PRODUCT_CODE = Pattern.compile(".*?(\\d{6}\\.\\d{4}\\.\\d{4}\\.\\d{4}\\.\\d).*");

    private static final char DOT = '.';
    private static final char ESCAPE = (char) 29;

    private static final int DATAMATRIX_LENGTH = 40;
    private static final int DATA_MATRIX_FIELDS = 5;
    private static final int SECOND_TO_LAST = 2;
    private static final int EAN_EXTRA_CONTROL = 7;
    private static final int RETAIL_ITEM_NUMBER_LENGTH = 8;

    private final String mText;

    public ArticleNumberExtractor(final String text) {
        // Both paths go through removeFaultyChars, e.g. "4O3 123,45" becomes "403123.45".
        mText = text.length() > DATAMATRIX_LENGTH ? removeFaultyChars(extractFromDataMatrix(text)) : removeFaultyChars(text);
    }

    public ArticleNumber getArticleNumber() {
        Matcher matcher = P_TAG_CODE.matcher(mText);
        if (matcher.find() && matcher.groupCount() > 0) {
            return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.P_TAG);
        }

        matcher = REGULAR_PRODUCT_CODE.matcher(mText);
        if (matcher.find() && matcher.groupCount() > 0) {
            return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.REGULAR);
        }

        matcher = LARGE_PRODUCT_CODE.matcher(mText);
        if (matcher.find() && matcher.groupCount() > 0) {
            return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.LARGE);
        }

        //Trying to format the same in case the retail item number 'XXXXXXXX' is sent, 'XXX.XXX.XX' is a regular product code.
        if (!mText.contains(String.valueOf(DOT)) && mText.length() == RETAIL_ITEM_NUMBER_LENGTH) {
            // Example: "12345678" is formatted to "123.456.78" and matched as REGULAR.
            matcher = REGULAR_PRODUCT_CODE.matcher(formatAsProductCode(mText));
            if (matcher.find() && matcher.groupCount() > 0) {
                return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.REGULAR);
            }
        }

        //Trying to deal with the EAN code type
        String extractedText = extractFromEan();
        // Example: "12345678901234" keeps "12345678" and gives "123.456.78". A 13-character text
        // keeps only 7 characters, which formatAsProductCode turns into an empty string, so that
        // text cannot match here.
        String formattedProductCode = formatAsProductCode(extractedText);
        matcher = REGULAR_PRODUCT_CODE.matcher(formattedProductCode);
        if (matcher.find() && matcher.groupCount() > 0) {
            return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.REGULAR);
        }

        //Try the large product code pattern once more
        matcher = LARGE_PRODUCT_CODE.matcher(mText);
        if (matcher.find() && matcher.groupCount() > 0) {
            return new ArticleNumber(matcher.group(1), ArticleNumber.CodeType.LARGE);
        }

        return new ArticleNumber("", ArticleNumber.CodeType.INVALID);
    }

    private String extractFromEan() {
        // Drops the last six characters, since length - EAN_EXTRA_CONTROL + 1 equals length - 6;
        // seven characters or fewer give an empty string.
        if (mText.length() > EAN_EXTRA_CONTROL) {
            return mText.substring(0, mText.length() - EAN_EXTRA_CONTROL + 1);
        }

        return "";
    }

    private String extractFromDataMatrix(@NonNull final String input) {
        String[] tokens = splitString(input);

        // Without exactly five fields mText becomes empty and getArticleNumber returns INVALID;
        // the code is read from the second-to-last field.
        if (tokens.length != DATA_MATRIX_FIELDS) {
            return "";
        }

        String field = tokens[tokens.length - SECOND_TO_LAST];
        if (field != null && field.length() >= RETAIL_ITEM_NUMBER_LENGTH) {
            field = clampToProductCode(field);
            return formatAsProductCode(field);
        }

        return "";
    }

    /**
     * Keeps the last eight characters, e.g. "0012345678" becomes "12345678".
     */
    private String clampToProductCode(@NonNull final String field) {
        return field.length() > RETAIL_ITEM_NUMBER_LENGTH ?
                field.substring(field.length() - RETAIL_ITEM_NUMBER_LENGTH) : field;
    }

    private String[] splitString(@NonNull final String input) {
        // Each ESCAPE character becomes '!' before splitting, so a '!' already in the input also
        // separates fields.
        return input.replace(ESCAPE, '!').split("!");
    }

    private String removeFaultyChars(@NonNull final String text) {
        return text.replaceAll("O", "0")
                .replaceAll(" ", "")
                .replaceAll(",", ".");
    }

    private String formatAsProductCode(@NonNull String text) {
        // Puts dots after the third and sixth characters and keeps everything past the sixth, e.g.
        // "1234567890" gives "123.456.7890". Text shorter than eight characters gives an empty
        // string, which no pattern matches.
        if (text.length() < RETAIL_ITEM_NUMBER_LENGTH) {
            return "";
        }

        String firstThreeChar = text.substring(0, 3) + DOT;
        String secondThreeChar = text.substring(3, 6) + DOT;
        String lastTwoChar = text.substring(6);

        return firstThreeChar.concat(secondThreeChar).concat(lastTwoChar);
    }
}
