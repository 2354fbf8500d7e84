/*
 * Singleton flow collector that maps each emitted list of Turn into IPSTurn objects through
 * toSdkTurn, keeping their order. It hands that one list to onNavigationTurnsUpdate of every
 * non-null live navigation listener.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener;
import me.lanleza.ipssdk.api.models.IPSTurn;
import me.lanleza.ipssdk.realtime.ips.Navigation;
import me.lanleza.ipssdk.realtime.ips.NavigationExtKt;
import me.lanleza.ipssdk.realtime.utils.ExtensionsKt;
import me.lanleza.navigation.common.models.Turn;

public final class NavigationTurnsCollector implements FlowCollector {
    public static final NavigationTurnsCollector INSTANCE = new NavigationTurnsCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Iterable<Turn> turns = (List) obj;
        // The capacity hint is the emitted list's size, for example 5 for five turns. The 10 is
        // only a fallback for iterables that are not collections.
        ArrayList<IPSTurn> sdkTurns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(turns, 10));
        for (Turn turn : turns) {
            sdkTurns.add(NavigationExtKt.toSdkTurn(turn));
        }
        for (IPSLiveNavigationListener listener : ExtensionsKt.copyOf(Navigation.access$getLiveNavigationListeners$p())) {
            if (listener != null) {
                listener.onNavigationTurnsUpdate(sdkTurns);
            }
        }
        return Unit.INSTANCE;
    }
}
