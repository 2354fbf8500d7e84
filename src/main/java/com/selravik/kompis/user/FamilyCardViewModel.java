/*
 * Backs the card layout's data binding: the holder's name, the number spaced into groups of four,
 * a lazily built QR code of the number, and whether the card is the account's own. removeCard
 * clears the number stored on the device, tells UserService to notify, then runs the callback the
 * fragment passed so the screen is rebuilt. The static setBitmap adapter puts the QR bitmap into
 * an ImageView for the familyCardBitmap attribute.
 */
package com.selravik.kompis.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.BitmapUtil;

import timber.log.Timber;

/**
 * The member card shown on the family screen: the holder's name, the card number and its QR code.
 * A card entered on this device (not the account's own) can be removed.
 */
public class FamilyCardViewModel extends BaseObservable {
    /**
     * Width and height in pixels of the QR bitmap.
     */
    private static final int CODE_SIZE = 480;

    private final String mFamilyNumber;
    private final String mFamilyCardText;
    private final boolean mShowingFullCard;
    @Nullable
    private final Runnable mOnCardRemoved;
    private Bitmap mFamilyCardBitmap;

    public FamilyCardViewModel(final String familyNumber, final String familyCardText, final boolean showingFullCard,
                               @Nullable final Runnable onCardRemoved) {
        // Null becomes empty so formatting and encoding need no null checks; an empty number gives
        // empty text and no bitmap.
        mFamilyNumber = familyNumber == null ? "" : familyNumber;
        mFamilyCardText = familyCardText;
        mShowingFullCard = showingFullCard;
        mOnCardRemoved = onCardRemoved;
    }

    @Bindable
    public String getFamilyCardText() {
        return mFamilyCardText;
    }

    /**
     * The card number grouped by four digits, e.g. "6275 9800 1234 5678".
     */
    public String getFormattedFamilyCardNumber() {
        // A space goes before every index that is a positive multiple of four, so "1234567890"
        // gives "1234 5678 90".
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < mFamilyNumber.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(mFamilyNumber.charAt(i));
        }
        return formatted.toString();
    }

    @Bindable
    @Nullable
    public Bitmap getFamilyCardBitmap() {
        // Built on the first read and cached; if encoding fails it stays null and is tried again
        // on the next read.
        if (mFamilyCardBitmap == null && !mFamilyNumber.isEmpty()) {
            try {
                mFamilyCardBitmap = BitmapUtil.convertBitMatrixToBitmap(
                        new QRCodeWriter().encode(mFamilyNumber, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE),
                        CODE_SIZE, CODE_SIZE);
            } catch (WriterException e) {
                Timber.e(e, "Unable to encode the family card number");
            }
        }
        return mFamilyCardBitmap;
    }

    /**
     * True for the logged-in account's own card, which can't be removed here.
     */
    @Bindable
    public boolean isShowingFullCard() {
        return mShowingFullCard;
    }

    public void removeCard() {
        // The empty string clears the device's number; the order is save, notify, then the screen
        // callback.
        UserService.getInstance().saveLocalIkeaFamilyNumber("");
        UserService.getInstance().notifyLocalFamilyCardChanged();
        if (mOnCardRemoved != null) {
            mOnCardRemoved.run();
        }
    }

    @BindingAdapter("familyCardBitmap")
    public static void setBitmap(final ImageView view, @Nullable final Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
