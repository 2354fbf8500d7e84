/*
 * Classifies a user's heading against the current route leg as no turn, turn left, turn right or
 * turn around. detectTurnAround builds a point one heading vector ahead of the position. It asks
 * IndoorCoordinate for the signed angle in degrees between that direction and the leg from the
 * previous waypoint to the target, and logs it. It then compares the angle with the minimum and
 * maximum edge angles from the turn-by-turn config. The config and logger come from Lazy handles
 * requested from the DiKt container at construction and resolved on first getValue.
 */
package me.lanleza.navigation.turnByTurn;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.infra.utils.core.Logger;
import me.lanleza.internal.infra.utils.core.time.TimeProvider;
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate;
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfig;
import me.lanleza.navigation.common.ConfigWrapper;
import me.lanleza.navigation.common.ConfigWrapperImpl;
import me.lanleza.navigation.common.DiKt;
import me.lanleza.navigation.common.models.NavigationPosition;
import me.lanleza.navigation.common.models.NavigationWaypoint;
import me.lanleza.navigation.turnByTurn.models.TurnAroundState;

public final class TurnAroundDetector implements TurnByTurnComponent {

    private final static TurnByTurnCompanion Companion = new TurnByTurnCompanion();
    /**
     * The value must be a ConfigWrapperImpl, because detectTurnAround casts it to that type to
     * read the turnByTurnConfig field.
     */
    public final Lazy configProvider$delegate = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(ConfigWrapper.class));
    public final Lazy timeProvider$delegate = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(TimeProvider.class));
    public final Lazy logger$delegate = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(Logger.class));
    public NavigationWaypoint waypoint;
    public TurnAroundState previousState;
    public TurnAroundState currentState;
    public Long timestamp;

    public final TurnAroundState detectTurnAround(NavigationWaypoint waypoint, NavigationPosition position, IndoorCoordinate waypointPosition, IndoorCoordinate previousWaypointPosition) {
        // The tip of the heading vector keeps the position's own z, so the direction from position
        // to this point has no vertical component.
        IndoorCoordinate heading = new IndoorCoordinate(
                position.getCoordinate().getX() + position.getHeading().getX(),
                position.getCoordinate().getY() + position.getHeading().getY(),
                position.getCoordinate().getZ()
        );
        if (waypointPosition == null){
            // A null target falls back to the waypoint's own coordinate; previousWaypointPosition
            // has no such fallback and is passed on as given.
            waypointPosition = waypoint.getCoordinate();
        }
        double angleDegrees = IndoorCoordinate.Companion.angleBetweenVectorsFromPiToMinusPiDegrees(
                position.getCoordinate(),
                heading,
                previousWaypointPosition,
                waypointPosition
        );
        ((Logger) logger$delegate.getValue()).d("TurnAroundDetector", "angleDegrees = " + angleDegrees);
        // Both bounds are in degrees, and the left and right bands exist only when min <= max. For
        // example, with min 30 and max 150, an angle of 45 is a left turn, -45 a right turn, 10 or
        // -10 no turn, and 170 or -170 a turn around.
        double minTurnAroundEdgeValueDegrees = ((TurnByTurnConfig) ((ConfigWrapperImpl) configProvider$delegate.getValue()).turnByTurnConfig.getValue()).getMinTurnAroundEdgeValueDegrees();
        double maxTurnAroundEdgeValueDegrees = ((TurnByTurnConfig) ((ConfigWrapperImpl) configProvider$delegate.getValue()).turnByTurnConfig.getValue()).getMaxTurnAroundEdgeValueDegrees();
        TurnAroundState nextState;
        // This test runs first, so an angle exactly equal to min counts as a left turn rather than
        // no turn; the same tie at -min goes to the right-turn branch.
        if (minTurnAroundEdgeValueDegrees <= angleDegrees && angleDegrees <= maxTurnAroundEdgeValueDegrees) {
            nextState = TurnAroundState.TURN_LEFT;
        } else if (-minTurnAroundEdgeValueDegrees >= angleDegrees && angleDegrees >= -maxTurnAroundEdgeValueDegrees) {
            nextState = TurnAroundState.TURN_RIGHT;
        } else if (0 <= angleDegrees && angleDegrees <= minTurnAroundEdgeValueDegrees || -minTurnAroundEdgeValueDegrees <= angleDegrees && angleDegrees <= 0) {
            nextState = TurnAroundState.NO_TURN_AROUND;
        } else {
            nextState = TurnAroundState.TURN_AROUND;
        }
        return nextState;
    }

}
