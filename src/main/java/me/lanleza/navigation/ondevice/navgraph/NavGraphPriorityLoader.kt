/*
 * Specializes the generic priority loader to produce NavGraphRecord from NavGraphRequest,
 * reporting failures as NavigationError.
 */
package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.internal.services.dataPriorityLoader.DataPriorityLoader
import me.lanleza.navigation.common.util.NavigationError

interface NavGraphPriorityLoader : DataPriorityLoader<NavGraphRecord, NavGraphRequest, NavigationError>
