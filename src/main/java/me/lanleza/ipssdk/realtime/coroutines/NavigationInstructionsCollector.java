/*
 * Singleton flow collector that maps each emitted list of NavigationInstruction through
 * toSdkInstruction, keeping their order. It sends the resulting list to
 * onNavigationInstructionsUpdate of every non-null live navigation listener.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener;
import me.lanleza.ipssdk.api.models.IPSNavigationInstruction;
import me.lanleza.ipssdk.realtime.ips.Navigation;
import me.lanleza.ipssdk.realtime.ips.NavigationExtKt;
import me.lanleza.ipssdk.realtime.utils.ExtensionsKt;
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction;

public final class NavigationInstructionsCollector implements FlowCollector {
    public static final NavigationInstructionsCollector INSTANCE = new NavigationInstructionsCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Iterable<NavigationInstruction> instructions = (List) obj;
        // collectionSizeOrDefault returns the list's size as the capacity hint, for example 3 for
        // three instructions. The fallback of 10 applies only to iterables that are not
        // collections.
        ArrayList<IPSNavigationInstruction> sdkInstructions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(instructions, 10));
        for (NavigationInstruction navigationInstruction : instructions) {
            sdkInstructions.add(NavigationExtKt.toSdkInstruction(navigationInstruction));
        }
        // All listeners receive the same ArrayList instance, so a listener that changes it changes
        // what later listeners see. An empty emission still notifies them with an empty list.
        for (IPSLiveNavigationListener listener : ExtensionsKt.copyOf(Navigation.access$getLiveNavigationListeners$p())) {
            if (listener != null) {
                listener.onNavigationInstructionsUpdate(sdkInstructions);
            }
        }
        return Unit.INSTANCE;
    }
}
