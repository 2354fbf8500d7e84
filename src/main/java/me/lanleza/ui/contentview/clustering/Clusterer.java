/*
 * Groups Clusterable items into lists using a caller-given predicate. The predicate decides
 * whether an item joins an existing cluster or starts a new one, and each item is placed exactly
 * once in input order.
 */
package me.lanleza.ui.contentview.clustering;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public abstract class Clusterer {
    // Adds each item to the first cluster the predicate accepts, or starts a new cluster.
    public static final List cluster(List list, Function2 predicate) {
        // Seeds the result with one empty cluster, so the first item is tested against it and the
        // returned list is never empty, even for empty input.
        List clusters = CollectionsKt.mutableListOf(new List[]{new ArrayList()});
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Clusterable clusterable = (Clusterable) it.next();
            Iterator clusterIt = clusters.iterator();
            Object next;
            while (true) {
                if (clusterIt.hasNext()) {
                    next = clusterIt.next();
                    // The predicate receives the item and a candidate cluster; the first cluster
                    // that returns true wins, and later clusters are not tested.
                    if (((Boolean) predicate.invoke(clusterable, (List) next)).booleanValue()) {
                        break;
                    }
                } else {
                    // No cluster accepted the item; null signals that a new single-item cluster is
                    // needed.
                    next = null;
                    break;
                }
            }
            List cluster = (List) next;
            if (cluster == null) {
                // Example: if the predicate rejects everything, items A and B go [[]] to [[],[A]]
                // to [[],[A],[B]], keeping the empty seed.
                clusters.add(CollectionsKt.mutableListOf(new Clusterable[]{clusterable}));
            } else {
                cluster.add(clusterable);
            }
        }
        return clusters;
    }
}
