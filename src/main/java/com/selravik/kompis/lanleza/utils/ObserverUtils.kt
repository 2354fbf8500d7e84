package com.selravik.kompis.lanleza.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/** The flow as LiveData, for Java observers: collected while the LiveData has active observers. */
fun <T> Flow<T>.toLiveData(): LiveData<T> = asLiveData()
