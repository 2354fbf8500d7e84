package me.lanleza.internal.services.remoteLog

import me.lanleza.internal.infra.rest.RestRequestsReporter

/**
 * Reports nothing: the remote log's own uploads are not logged again.
 */
internal class EmptyRestRequestReporter : RestRequestsReporter {
    override fun reportRequest(url: String, method: String, code: Int, durationMillis: Long) = Unit
}
