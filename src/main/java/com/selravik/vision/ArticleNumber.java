/*
 * Pairs a recognised code string with the type it was matched as; equals and hashCode use both, so
 * the same digits under two code types count as different values.
 */
package com.selravik.vision;

import androidx.annotation.Nullable;

import com.selravik.kompis.base.util.StringUtil;

import java.util.Objects;

public class ArticleNumber {
    private final String mArticleNumber;
    private final CodeType mCodeType;

    ArticleNumber(final String articleNumber, final CodeType codeType) {
        mArticleNumber = articleNumber;
        mCodeType = codeType;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleNumber)) return false;
        ArticleNumber that = (ArticleNumber) o;

        return Objects.equals(mArticleNumber, that.mArticleNumber) &&
                mCodeType == that.mCodeType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mArticleNumber, mCodeType);
    }

    public String getArticleNumber() {
        return mArticleNumber;
    }

    public CodeType getCodeType() {
        return mCodeType;
    }

    /**
     * Needs a type other than INVALID and a non-empty number; the extractor's no-match result, an
     * empty string typed INVALID, fails both tests.
     */
    public boolean isValid() {
        return mCodeType != CodeType.INVALID && !StringUtil.isEmpty(mArticleNumber);
    }


    public enum CodeType {
        P_TAG,
        REGULAR,
        LARGE,
        INVALID,
        URL
    }
}
