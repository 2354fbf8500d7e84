/*
 * Singleton flow collector that converts each emitted NavigationError into an IPSError and
 * delivers it to onError of every non-null live navigation listener held by Navigation. It returns
 * Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener;
import me.lanleza.ipssdk.api.models.IPSError;
import me.lanleza.ipssdk.realtime.ips.Navigation;
import me.lanleza.ipssdk.realtime.utils.ExtensionsKt;
import me.lanleza.navigation.common.util.NavigationError;

public final class NavigationErrorCollector implements FlowCollector {
    public static final NavigationErrorCollector INSTANCE = new NavigationErrorCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The conversion happens once, before the loop, so every listener receives the same
        // IPSError instance.
        IPSError asIpsError = ExtensionsKt.toIpsError((NavigationError) obj);
        Iterator it = ExtensionsKt.copyOf(Navigation.access$getLiveNavigationListeners$p()).iterator();
        while (it.hasNext()) {
            IPSLiveNavigationListener listener = (IPSLiveNavigationListener) it.next();
            if (listener != null) {
                listener.onError(asIpsError);
            }
        }
        return Unit.INSTANCE;
    }
}
