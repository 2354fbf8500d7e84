package me.lanleza.ipssdk.api.utils;

/** A feature this device can't use (0 positioning, 1 multi-floor positioning) and why. */
public final class IPSUnavailableFeature {
    private final int feature;
    private final String unavailabilityCause;

    public IPSUnavailableFeature(int feature, String unavailabilityCause) {
        this.feature = feature;
        this.unavailabilityCause = unavailabilityCause;
    }

    public int getFeature() {
        return feature;
    }

    public String getUnavailabilityCause() {
        return unavailabilityCause;
    }
}
