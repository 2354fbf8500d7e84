package me.lanleza.ipssdk.api.listeners;

import androidx.annotation.Nullable;
import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.api.models.IPSProductLocationSearchResult;

/** The end of a product location search: the product's locations, null when the building has none for it. */
public interface IPSProductLocationResultListener {
    void onSuccess(@Nullable IPSProductLocationSearchResult result);

    void onError(IPSError error);
}
