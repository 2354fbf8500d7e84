/*
 * Maps each DataUploadScheduler.WakeUpReason ordinal to a case number from 1 to 4. A reason whose
 * ordinal has no entry reads as 0, which matches no case.
 */
package me.lanleza.internal.services.uploadingManager.scheduling;

public abstract class WakeUpReasonMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each assignment is guarded separately, so one failing lookup leaves the other entries in
        // place.
        int[] mapping = new int[DataUploadScheduler.WakeUpReason.values().length];
        try {
            mapping[DataUploadScheduler.WakeUpReason.CHARGER_RECEIVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploadScheduler.WakeUpReason.CONTROL_RECEIVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploadScheduler.WakeUpReason.SCHEDULED_JOB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploadScheduler.WakeUpReason.AGGRESSIVE_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
