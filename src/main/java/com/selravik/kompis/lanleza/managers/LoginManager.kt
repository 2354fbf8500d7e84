package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.LoginCredentials
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult

/** Signs the app in to the positioning SDK. */
interface LoginManager {
    val clientId: String
    val credentials: LoginCredentials

    suspend fun login(): AppResult<Unit, AppError>
}
