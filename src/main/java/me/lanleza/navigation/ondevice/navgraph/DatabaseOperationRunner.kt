package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseTransactions

// Runs a block against the database queries; failures are logged, not rethrown.
internal fun NavGraphDatabase.runOperation(block: (NavigationDatabaseTransactions) -> Unit) {
    // Any Exception stops here after logging, and the caller sees a normal return. Other
    // Throwables still propagate.
    try {
        block(database.queries)
    } catch (e: Exception) {
        loggerLazy.value.e("NavGraphDatabase", "execute: db operation failed", e)
    }
}
