package me.lanleza.ipssdk.api.listeners;

import androidx.annotation.Nullable;
import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.api.models.IPSProductAndCategoriesLocationSearchResult;

/** The end of a product and categories location search: null when neither the product nor a category was found. */
public interface IPSProductAndCategoriesLocationListener {
    void onSuccess(@Nullable IPSProductAndCategoriesLocationSearchResult result);

    void onError(IPSError error);
}
