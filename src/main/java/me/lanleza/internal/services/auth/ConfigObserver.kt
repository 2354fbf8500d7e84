/*
 * Keeps auth reacting to config changes by collecting the manager's config flow and handing each
 * value to an AuthConfigCollector.
 */
package me.lanleza.internal.services.auth

import kotlinx.coroutines.CoroutineScope

internal class ConfigObserver(private val manager: me.lanleza.internal.services.auth.AuthManagerImpl) {
  // Collects the config state flow; never returns.
  suspend operator fun invoke(scope: CoroutineScope) {
    val config = manager.configManager.value.config
    config.collect(AuthConfigCollector(manager))
  }
}
