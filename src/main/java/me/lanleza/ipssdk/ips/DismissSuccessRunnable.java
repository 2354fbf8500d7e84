/*
 * Wraps the held view model's dismissSuccess call as a Runnable, so it can be handed to anything
 * that runs Runnables.
 */
package me.lanleza.ipssdk.ips;

public final class DismissSuccessRunnable implements Runnable {
    public final IPSCalibrationDialogViewModel model;

    public DismissSuccessRunnable(IPSCalibrationDialogViewModel iPSCalibrationDialogViewModel) {
        this.model = iPSCalibrationDialogViewModel;
    }

    @Override
    public final void run() {
        this.model.dismissSuccess();
    }
}
