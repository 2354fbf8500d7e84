/*
 * Declares LinesOfInterestCompanion, a final class with no members.
 */
package me.lanleza.internal.services.dataManager.linesOfInterest;

public final class LinesOfInterestCompanion {
}
