/*
 * Builds a table that maps each DataUploaderItemStatus ordinal to a switch case number from 1 to
 * 6. Because the table is indexed by ordinal, a switch can branch on an int.
 */
package me.lanleza.internal.services.uploadingManager;

import me.lanleza.internal.services.uploadingManager.models.DataUploaderItemStatus;

public abstract class DataUploaderItemStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum's current constant count. A constant that no longer
        // exists throws NoSuchFieldError, which is caught so that its step is skipped and its slot
        // stays 0.
        int[] mapping = new int[DataUploaderItemStatus.values().length];
        try {
            mapping[DataUploaderItemStatus.COLLECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploaderItemStatus.ZIPPING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploaderItemStatus.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploaderItemStatus.READY_FOR_ZIPPING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploaderItemStatus.READY_FOR_UPLOAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataUploaderItemStatus.UPLOADED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
