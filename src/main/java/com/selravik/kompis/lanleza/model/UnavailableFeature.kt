/*
 * A sealed set of features the positioning service can report as unavailable, each carrying its
 * cause text.
 */
package com.selravik.kompis.lanleza.model

sealed class UnavailableFeature(val unavailabilityCause: String) {

    class Positioning(unavailabilityCause: String) : UnavailableFeature(unavailabilityCause)
    class MiltiFloorPositioning(unavailabilityCause: String) :
        UnavailableFeature(unavailabilityCause)
}
