/*
 * Wraps clearOldGraphs, with the stored database and threshold, in one transaction on the given
 * queries, as a block that takes the queries.
 */
package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseTransactions

internal class TransactionBlockWithValue(
    private val store: NavGraphDatabase,
    private val threshold: Double
) : (NavigationDatabaseTransactions) -> Unit {
    override fun invoke(queries: NavigationDatabaseTransactions) {
        queries.transaction {
            clearOldGraphs(store, threshold, queries)
        }
    }
}
