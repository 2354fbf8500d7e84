/*
 * Defines a database contract on top of SQLDelight's Transacter. It exposes its query object
 * through getQueries and a shared companion singleton as Companion.
 */
package me.lanleza.navigation.ondevice.navigationgraph.database;

import com.squareup.sqldelight.Transacter;

public interface NavigationDatabase extends Transacter {

    NavigationDatabaseCompanion Companion = NavigationDatabaseCompanion.Instance;

    NavigationDatabaseTransactions getQueries();
}
