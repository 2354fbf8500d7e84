/*
 * Creates a new ContentRestServiceImpl on every call, acting as a no-argument factory function.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.services.rest.ContentRestServiceImpl

class ContentRestServiceProvider : Function0<ContentRestServiceImpl>
{
    override fun invoke(): ContentRestServiceImpl = ContentRestServiceImpl()
}
