/*
 * Singleton flow collector that passes the navigation config from each RemoteConfig's real-time
 * section to Navigation's navigation manager.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig;
import me.lanleza.ipssdk.realtime.ips.Navigation;

public final class RemoteConfigCollector implements FlowCollector {
    public static final RemoteConfigCollector INSTANCE = new RemoteConfigCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object onNewConfig = Navigation._access$getNavigationManager(Navigation.INSTANCE).onNewConfig(((RemoteConfig) obj).getRealTime().getNavigationConfig(), continuation);
        // onNewConfig suspends. Passing COROUTINE_SUSPENDED back lets the flow wait until it
        // resumes; any other result means it finished at once, and Unit is returned.
        if (onNewConfig == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return onNewConfig;
        }
        return Unit.INSTANCE;
    }
}
