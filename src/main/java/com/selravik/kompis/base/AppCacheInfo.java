/*
 * Holds the two catalog list responses that AppCache keeps in memory, fills through these setters
 * and saves as one object after clearing storage. Either field may be null while the other is set.
 */
package com.selravik.kompis.base;

import com.selravik.kompis.base.browse.model.CatalogListBaseResponse;
import com.selravik.kompis.base.browse.model.CatalogListNewBaseResponse;
import com.selravik.kompis.base.util.Persistable;

public class AppCacheInfo implements Persistable {
    private CatalogListNewBaseResponse mCatalogListNewBaseResponse;
    private CatalogListBaseResponse mCatalogListBaseResponse;

    public CatalogListNewBaseResponse getCatalogListNewBaseResponse() {
        return mCatalogListNewBaseResponse;
    }

    public CatalogListBaseResponse getCatalogListBaseResponse() {
        return mCatalogListBaseResponse;
    }

    public void setCatalogListBaseResponse(CatalogListBaseResponse catalogListBaseResponse) {
        mCatalogListBaseResponse = catalogListBaseResponse;
    }

    public void setCatalogListNewBaseResponse(CatalogListNewBaseResponse catalogListNewBaseResponse) {
        mCatalogListNewBaseResponse = catalogListNewBaseResponse;
    }


    @Override
    public String getPersistableId() {
        // Fixed id, the same for every instance.
        return "AppCacheInfo";
    }
}
