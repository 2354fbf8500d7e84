/*
 * Holds the single process-wide catalog service, the in-memory top catalog shared with its
 * subclass, and helpers that subclass uses. getInstance lazily creates one CatalogAwsService and
 * returns it on every later call. Subclass fetches write mCatalog and mCatalogNew; methods here
 * read or clear mCatalog. filterJunkData strips incomplete product items in place. The sort
 * methods order catalog trees by name with locale-aware collation, depth first.
 */
package com.selravik.kompis.base.browse.service;

import com.selravik.kompis.base.AppCache;
import com.selravik.kompis.base.browse.model.CatalogElement;
import com.selravik.kompis.base.browse.model.CatalogElementList;
import com.selravik.kompis.base.browse.model.CatalogListBaseResponse;
import com.selravik.kompis.base.browse.model.CatalogListNewBaseResponse;
import com.selravik.kompis.base.browse.model.CatalogTopElementListing;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.filter.model.AppliedFilters;
import com.selravik.kompis.base.model.ProductModel;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.ServiceCallback;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * SINGLETON ---
 * - Base ONLY.
 */
public abstract class CatalogService {

    /**
     * Set once by getInstance; the synchronized method keeps concurrent first calls from creating
     * two instances.
     */
    private static CatalogService sInstance;

    protected CatalogListBaseResponse mCatalog;
    protected CatalogListNewBaseResponse mCatalogNew;


    /**
     * Collator.getInstance() follows the default locale, so names compare by that locale's rules
     * rather than by raw character codes.
     */
    private final Comparator<CatalogElement> mCatalogElementComparator = (o1, o2) -> Collator.getInstance().compare(o1.getName(), o2.getName());

    private final Comparator<CatalogElementList> mCatalogElementListComparator = (o1, o2) -> Collator.getInstance().compare(o1.getName(), o2.getName());

    protected CatalogService() {
    }

    /**
     * Warms the cache with the new-format top list and discards the result, since the callback is
     * null.
     */
    public void getTopElementsAsync() {
        getTopElementsAsyncNew(null);
    }

    public abstract void getTopElementsAsync(ServiceCallback<CatalogListBaseResponse> callback);

    public abstract void getTopElementsAsyncNew(ServiceCallback<CatalogListNewBaseResponse> callback);

    public abstract void getCatalogElementsAsync(String elementId, String catalogElement, String parentCatalogElement,
                                                 AppliedFilters appliedFilters, int pageNumber, ServiceCallback<ProductListing> callback);


    public abstract void searchItemAsync(String searchQuery, AppliedFilters appliedFilters, int pageNumber,
                                         ServiceCallback<ProductListing> callback);

    public abstract void searchProductAsync(String query, AppliedFilters appliedFilters, int pageNumber,
                                            int pageCount, ServiceCallback<ProductModel> callback);

    public static synchronized CatalogService getInstance() {
        if (sInstance == null) {
            sInstance = new CatalogAwsService();
        }
        return sInstance;
    }

    /**
     * Removes items whose item number or type is null through the iterator, mutating the listing
     * in place and returning the same object.
     */
    protected static ProductListing filterJunkData(ProductListing productListing) {
        for (Iterator<RetailItemCommunication> iterator = productListing.getRetailItemComm().iterator(); iterator.hasNext(); ) {
            RetailItemCommunication item = iterator.next();
            if (item.getItemNo() == null || item.getItemType() == null) {
                iterator.remove();
            }
        }
        return productListing;
    }

    /**
     * Clears only the in-memory older-format catalog; AppCache and mCatalogNew are left as they
     * are.
     */
    public void resetCachedCatalogInfo() {
        mCatalog = null;
    }

    /**
     * Also clears AppCache, so the next top-element call goes to the network instead of reloading
     * the cached copy.
     */
    public void removeCatalogFromCache() {
        mCatalog = null;
        AppCache.getInstance().resetAppCache();
    }

    public CatalogListBaseResponse getCachedCatalogInfo() {
        return mCatalog;
    }

    /**
     * Leaves the top-level list in place and sorts only each entry's child list, skipping null
     * entries and empty lists.
     */
    protected void sortCatalog(CatalogListBaseResponse catalog) {
        for (CatalogTopElementListing element : catalog.getCatalogList()) {

            if (element != null
                    && element.getCatalogElementList() != null
                    && !element.getCatalogElementList().getCatalogElementList().isEmpty()) {
                sortCatalog(element.getCatalogElementList().getCatalogElementList());
            }
        }
    }

    /**
     * Sorts this level, then recurses into every non-empty sub-category tree, so each level of the
     * tree ends up ordered by name.
     */
    private void sortCatalog(List<CatalogElement> list) {
        Collections.sort(list, mCatalogElementComparator);

        for (CatalogElement element : list) {
            if (element.getCatalogElementSubCategoryTree() != null
                    && element.getCatalogElementSubCategoryTree().getCatalogElementTree() != null
                    && !element.getCatalogElementSubCategoryTree().getCatalogElementTree().getCatalogElementList().isEmpty()) {
                sortCatalog(element.getCatalogElementSubCategoryTree().getCatalogElementTree().getCatalogElementList());
            }
        }
    }

    /**
     * Unlike sortCatalog, the top-level list itself is sorted here before each entry's
     * sub-categories.
     */
    protected void sortCatalogNew(CatalogListNewBaseResponse catalog) {
        Collections.sort(catalog.getCatalogList(), mCatalogElementListComparator);

        for (CatalogElementList element : catalog.getCatalogList()) {
            if (element != null
                    && element.getSubCategories() != null
                    && !element.getSubCategories().isEmpty()) {
                sortCatalogNew(element.getSubCategories());
            }
        }
    }

    private void sortCatalogNew(List<CatalogElementList> list) {
        Collections.sort(list, mCatalogElementListComparator);

        for (CatalogElementList element : list) {
            if (element.getSubCategories() != null
                    && !element.getSubCategories().isEmpty()) {
                sortCatalogNew(element.getSubCategories());
            }
        }
    }
}
