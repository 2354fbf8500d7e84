/*
 * A shape given by its bottom-left and top-right corners.
 */
package me.lanleza.ipssdk.api.models;

public interface IPSRectangularShape extends IPSShape {
    IPSCoordinate getTopRight();

    IPSCoordinate getBottomLeft();
}
