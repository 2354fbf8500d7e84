package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

/** Whether the search service logged a product interaction. */
public class LogInteractionResponse {

    @SerializedName("logged")
    private boolean logged;

    public boolean isLogged() {
        return logged;
    }
}
