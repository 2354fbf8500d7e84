/*
 * Singleton flow collector that wraps each PositioningUpdate in a Position, built with the active
 * building's id and the time provider's GMT time zone. It then hands both the Position and the raw
 * update to CoreLogic's positioning-update handler.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.services.dataManager.building.Building;
import me.lanleza.ipssdk.realtime.ips.CoreLogic;
import me.lanleza.ipssdk.realtime.utils.models.Position;
import me.lanleza.positioningengine.common.PositioningUpdate;

public final class PositioningUpdateCollector implements FlowCollector {
    public static final PositioningUpdateCollector INSTANCE = new PositioningUpdateCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PositioningUpdate positioningUpdate = (PositioningUpdate) obj;
        CoreLogic coreLogic = CoreLogic.INSTANCE;
        Building activeBuilding = coreLogic.getActiveBuilding();
        // With no active building, or one whose id is null, the id becomes the empty string, so
        // Position never receives a null id.
        String id = activeBuilding != null ? activeBuilding.getId() : null;
        if (id == null) {
            id = "";
        }
        CoreLogic._access$onPositioningUpdate(coreLogic, new Position(positioningUpdate, id, CoreLogic._access$getTimeProvider(coreLogic).getTimeZoneGmt()), positioningUpdate);
        return Unit.INSTANCE;
    }
}
