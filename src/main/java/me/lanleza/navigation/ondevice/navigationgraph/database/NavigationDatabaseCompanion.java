/*
 * Provides one shared instance in Instance, which NavigationDatabase re-exposes as its Companion
 * constant.
 */
package me.lanleza.navigation.ondevice.navigationgraph.database;

public final class NavigationDatabaseCompanion {

    public static final NavigationDatabaseCompanion Instance = new NavigationDatabaseCompanion();

}
