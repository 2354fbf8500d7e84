/*
 * Singleton flow collector that converts each emitted Route into an SdkRoute once. It passes that
 * same object to onNavigationUpdate of every non-null live navigation listener and returns Unit
 * without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener;
import me.lanleza.ipssdk.realtime.ips.Navigation;
import me.lanleza.ipssdk.realtime.ips.NavigationExtKt;
import me.lanleza.ipssdk.realtime.ips.SdkRoute;
import me.lanleza.ipssdk.realtime.utils.ExtensionsKt;
import me.lanleza.navigation.common.models.Route;

public final class NavigationRouteCollector implements FlowCollector {
    public static final NavigationRouteCollector INSTANCE = new NavigationRouteCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SdkRoute sdkRoute = NavigationExtKt.toSdkRoute((Route) obj);
        // Null entries in the listener collection are skipped, so they do not stop delivery to the
        // others.
        for (IPSLiveNavigationListener listener : ExtensionsKt.copyOf(Navigation.access$getLiveNavigationListeners$p())) {
            if (listener != null) {
                listener.onNavigationUpdate(sdkRoute);
            }
        }
        return Unit.INSTANCE;
    }
}
