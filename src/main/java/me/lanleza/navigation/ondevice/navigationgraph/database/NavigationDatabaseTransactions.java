package me.lanleza.navigation.ondevice.navigationgraph.database;

import com.squareup.sqldelight.Transacter;

/**
 * Adds nothing to Transacter; transaction behaviour comes entirely from Transacter.
 */
public interface NavigationDatabaseTransactions extends Transacter {

}
