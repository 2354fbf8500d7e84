/*
 * Logs in to the IPS SDK with fixed credentials and reports only success or failure. login awaits
 * loginToLanleza, which turns the SDK's callback into a suspending result, then maps the list of
 * spaces away.
 */
package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.LoginCredentials
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import com.selravik.kompis.lanleza.utils.toAppError
import kotlin.Unit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.ips.IPSCore

private const val TAG = "LoginManager"

class LoginManagerImpl : LoginManager {
    /**
     * Read once, when the instance is constructed.
     */
    override val clientId: String = IPSCore.getIPSClientId()

    override val credentials: LoginCredentials = LoginCredentials(
        userId = "App User ID",
        apiKey = "YOUR_API_KEY",
        domain ="ips.lanleza.me"
    )

    override suspend fun login(): AppResult<Unit, AppError> {
        val result = loginToLanleza()
        return result.mapToUnitResult()
    }

    /**
     * The coroutine resumes from whichever listener callback fires. A second resume would throw
     * IllegalStateException. If no callback ever fires, the caller stays suspended, because no
     * timeout is set.
     */
    private suspend fun loginToLanleza(): AppResult<List<IPSSpace>, AppError> = suspendCoroutine { continuation ->
        IPSCore.login(
            credentials.userId,
            credentials.apiKey,
            credentials.domain,
            object : IPSLoginListener {
                override fun onError(error: IPSError) {
                    continuation.resume(AppResult.Failure(error.toAppError()))
                }

                override fun onLogin(spaces: MutableList<IPSSpace>) {
                    continuation.resume(AppResult.Success(spaces))
                }
            }
        )
    }
}
