package me.lanleza.internal.services.dataManager.obstacles

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.services.dataPriorityLoader.DataPriorityLoader

/**
 * Binds DataPriorityLoader to ObstacleSnapshot, ObstacleQuery and LanlezaError type arguments.
 */
internal interface ObstaclesPriorityLoader : DataPriorityLoader<ObstacleSnapshot, ObstacleQuery, LanlezaError>
