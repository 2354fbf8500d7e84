/*
 * A shape given as a list of points plus bottom-left and top-right corners.
 */
package me.lanleza.ipssdk.api.models;

import java.util.List;

public interface IPSPolygonalShape extends IPSShape {
    List<? extends IPSCoordinate> getPoints();

    IPSCoordinate getBottomLeft();

    IPSCoordinate getTopRight();
}
