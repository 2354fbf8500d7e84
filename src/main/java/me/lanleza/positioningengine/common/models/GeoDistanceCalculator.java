/*
 * Computes the distance between two latitude/longitude pairs given in degrees. It iterates the
 * longitude difference lambda until successive values agree to a relative 1e-12, then scales the
 * corrected arc length by the semi-minor axis, giving meters.
 */
package me.lanleza.positioningengine.common.models;

/**
 * Distance between two geographic points using Vincenty's inverse formula on the ellipsoid.
 */
public abstract class GeoDistanceCalculator {

    public static final double vincentyDistance(double lat1, double lon1, double lat2, double lon2) {
        // Factor for converting degrees to radians, equal to pi divided by 180.
        double pi180 = 0.017453292519943295d;
        double U1 = Math.atan(Math.tan(lat1 * pi180) * 0.996647189328169d);
        double U22 = Math.atan(Math.tan(lat2 * pi180) * 0.996647189328169d);
        double cw1 = Math.cos(U1);
        double cw2 = Math.cos(U22);
        double sw1 = Math.sin(U1);
        double sw2 = Math.sin(U22);
        double cw1cw2 = cw1 * cw2;
        double sw1sw2 = sw1 * sw2;
        // L is the longitude difference in radians; lambda starts at L and is refined on each
        // pass.
        double L = pi180 * lon2 - lon1 * pi180;
        int iter = 0;
        double A = 0.0d;
        double sigma = 0.0d;
        double deltaSigma = 0.0d;
        double lam = L;
        // The loop runs at most 20 passes; if the tolerance is never met, the last pass's sigma,
        // deltaSigma and A are used unchanged.
        while (iter < 20) {
            double clam = Math.cos(lam);
            double slam = Math.sin(lam);
            double swp = cw2 * slam;
            double cwp = cw1 * sw2 - sw1 * cw2 * clam;
            double sw = Math.sqrt(cwp * cwp + swp * swp);
            double cd = cw1cw2 * clam + sw1sw2;
            sigma = Math.atan2(sw, cd);
            // sw is 0 when the two points coincide, so sa is set to 0 instead of dividing by zero.
            double sa = sw == 0.0d ? 0.0d : slam * cw1cw2 / sw;
            double ca2 = 1.0d - sa * sa;
            // ca2 is 0 when sa is 1 or -1; c2sm is then set to 0 rather than dividing by ca2.
            double c2sm = ca2 == 0.0d ? 0.0d : cd - sw1sw2 * 2.0d / ca2;
            double u2 = 0.006739496756586903d * ca2;
            A = (((320.0d - 175.0d * u2) * u2 + -768) * u2 + 4096.0d) * (u2 / 16384.0d) + 1;
            double B = (((74.0d - 47.0d * u2) * u2 + -128.0d) * u2 + 256.0d) * (u2 / 1024.0d);
            double C = ((4.0d - ca2 * 3.0d) * 0.0033528106718309896d + 4.0d) * (0.00020955066698943685d * ca2);
            double c2sm2 = c2sm * c2sm;
            deltaSigma = (((c2sm2 * 2.0d + -1.0d) * cd - (c2sm2 * 4.0d + -3.0d) * ((sw * 4.0d * sw + -3.0d) * (B / 6.0d * c2sm)))
                    * (B / 4.0d) + c2sm) * (B * sw);
            double nextLam = (((2.0d * c2sm * c2sm + -1.0d) * (C * cd) + c2sm) * (C * sw) + sigma)
                    * ((1.0d - C) * 0.0033528106718309896d * sa) + L;
            // This is a relative-change test. When nextLam is 0, as for two points on the same
            // meridian, the quotient is NaN and never passes, so all 20 passes run with unchanged
            // values; identical points still give sigma 0, deltaSigma 0 and a distance of 0.
            if (Math.abs((nextLam - lam) / nextLam) < 1.0E-12d) {
                break;
            }
            iter++;
            lam = nextLam;
        }
        // Semi-minor axis in meters
        return (sigma - deltaSigma) * (6356752.3142d * A);
    }
}
