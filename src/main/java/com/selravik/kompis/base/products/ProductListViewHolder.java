/*
 * RecyclerView holder whose public view fields are filled in two steps: initProductCardView looks
 * up the views in a card layout, then initProductCardValue writes a product into them, handing the
 * price work to PriceUtil along with this holder. Calling the value step before the view step
 * leaves every field null, so nothing is shown.
 */
package com.selravik.kompis.base.products;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.UiUtil;

/**
 * The views of a product card (picture, name, type and the price lines) and their filling from a
 * product. A card may lack any of the views; what it lacks stays null and is skipped.
 */
public class ProductListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fixed at construction; protected so subclasses can read it.
     */
    protected final boolean mShowRatings;

    /**
     * Public and set by initProductCardView; each is null when the layout has no view with its id.
     */
    public ImageView productIcon;
    public TextView productName;
    public TextView productType;
    public TextView priceValue;
    public TextView regularPriceUnit;
    public TextView regularPriceValidTime;
    public TextView familyPriceText;
    public TextView familyPriceUnit;
    public TextView previousPriceText;
    public TextView previousPriceValue;
    public TextView localOfferRegularStorePrice;

    public ProductListViewHolder(View itemView, boolean showRatings) {
        super(itemView);
        mShowRatings = showRatings;
    }

    public void initProductCardView(View itemView) {
        // findViewById returns null for an absent id, which the null checks in
        // initProductCardValue rely on.
        productIcon = itemView.findViewById(R.id.product_image);
        productName = itemView.findViewById(R.id.product_name);
        productType = itemView.findViewById(R.id.product_type);
        priceValue = itemView.findViewById(R.id.price_value);
        regularPriceUnit = itemView.findViewById(R.id.regular_price_unit);
        regularPriceValidTime = itemView.findViewById(R.id.regular_price_valid_time);
        familyPriceText = itemView.findViewById(R.id.family_price_text);
        familyPriceUnit = itemView.findViewById(R.id.family_price_unit);
        previousPriceText = itemView.findViewById(R.id.previous_price_text);
        previousPriceValue = itemView.findViewById(R.id.previous_price_value);
        localOfferRegularStorePrice = itemView.findViewById(R.id.local_offer_regular_store_price);
    }

    /**
     * Shows the product; a null product leaves the card as it is.
     */
    public void initProductCardValue(RetailItemCommunication product, Context context, boolean transitionPostponed,
                                     boolean hasFocus) {
        if (product == null) {
            return;
        }
        if (productName != null) {
            productName.setText(product.getProductName());
        }
        if (productType != null) {
            productType.setText(UiUtil.capitalizeFirstLetter(product.getProductTypeName()));
        }
        // Both the view and the image list must exist; UiUtil.getImageURL receives size S3 and the
        // item's images.
        if (productIcon != null && product.getRetailItemImageList() != null) {
            ImageLoader.loadImageAsync(context, productIcon, UiUtil.getImageURL(RetailItemImage.Size.S3,
                    product.getRetailItemImageList().getRetailItemImage()));
        }
        // Only priceValue is checked before the call; the other price views reach PriceUtil
        // through this holder and may be null.
        if (priceValue != null) {
            PriceUtil.refreshPrice(product, this, context, true, false);
        }
    }

    /**
     * Lets go of the picture, so a recycled card shows no stale one.
     */
    public void cleanup() {
        if (productIcon != null) {
            // Clearing here matters because products without an image list skip the load above and
            // would otherwise keep the previous picture.
            productIcon.setImageDrawable(null);
        }
    }
}
