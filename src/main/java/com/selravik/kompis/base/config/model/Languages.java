/*
 * Wraps the "language" array of the configuration so Gson can read it as a list of Language; the
 * list is null if the key is absent.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Languages implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("language")
    private List<Language> mLanguage;

    public List<Language> getLanguage() {
        return mLanguage;
    }
}
