/*
 * Decides whether a new kill switch config, compared with the held one, asks for the catalog cache
 * to be cleared.
 */
package com.selravik.kompis.base.killswitch;

import com.selravik.kompis.base.config.model.CatalogCache;
import com.selravik.kompis.base.config.model.KillSwitchConfig;

import timber.log.Timber;

class KillSwitchUtil {
    private KillSwitchUtil() {

    }

    /**
     * True only when both retail codes match ignoring case, both configs have catalog caches, and
     * the new cache sets the clear flag with a later time than the old one. The old time counts
     * only if its flag was set. E.g. old unflagged and new flagged at 5 gives 5 > 0, so true; both
     * flagged at 10 gives false.
     */
    static boolean isCatalogCachedToBeCleared(KillSwitchConfig oldConfig, KillSwitchConfig newConfig) {
        if (oldConfig != null && newConfig != null) {
            if (oldConfig.getRetailCode() != null && newConfig.getRetailCode() != null) {
                if (!oldConfig.getRetailCode().equalsIgnoreCase(newConfig.getRetailCode())) {
                    return false;
                }

                CatalogCache oldCatalogCache = oldConfig.getCatalogCache();
                CatalogCache newCatalogCache = newConfig.getCatalogCache();

                if (oldCatalogCache != null && newCatalogCache != null) {
                    long oldLastClearedTime = oldCatalogCache.isClearCatalog() ? oldCatalogCache.getLastUpdatedTime() : 0L;

                    return (newCatalogCache.isClearCatalog() && newCatalogCache.getLastUpdatedTime() > oldLastClearedTime);
                }
            } else {
                Timber.w("Unable to check if catalog cache should be cleared, retail code is null. Old KillSwitch: %s, new KillSwitch: %s ",
                        oldConfig.getRetailCode(),
                        newConfig.getRetailCode());
            }
        }

        return false;
    }
}
