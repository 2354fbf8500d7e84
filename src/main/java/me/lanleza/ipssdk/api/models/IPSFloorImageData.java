package me.lanleza.ipssdk.api.models;

import com.caverock.androidsvg.SVG;
import java.util.List;

/** The plan of a floor: its SVG image and how it lies in the building. */
public interface IPSFloorImageData {
    String getBuildingId();

    String getFloorId();

    SVG getSvgImage();

    double getPixelToMeter();

    double getWidthInMeters();

    double getHeightInMeters();

    double getPreferredInitialRotationDegrees();

    IPSOffset getOffset();

    List<IPSSignMark> getSignMarks();
}
