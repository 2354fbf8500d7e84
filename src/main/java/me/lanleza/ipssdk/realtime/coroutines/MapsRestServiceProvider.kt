/*
 * Creates a new MapsRestServiceImpl on every call, acting as a no-argument factory.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.services.rest.MapsRestServiceImpl

class MapsRestServiceProvider : Function0<MapsRestServiceImpl>
{
    override fun invoke(): MapsRestServiceImpl = MapsRestServiceImpl()
}
