/*
 * Flow collector that, for each emitted RemoteConfig, sets the calibrator's checkIntervalMillis
 * from the real-time auto-calibration check interval, which is given in seconds.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig;
import me.lanleza.ipssdk.realtime.ips.calibration.PeriodicAutomaticCalibratorImpl;

public final class PeriodicCalibrationConfigCollector implements FlowCollector {
    public final PeriodicAutomaticCalibratorImpl calibrator;

    public PeriodicCalibrationConfigCollector(PeriodicAutomaticCalibratorImpl periodicAutomaticCalibratorImpl) {
        this.calibrator = periodicAutomaticCalibratorImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        RemoteConfig config = (RemoteConfig) obj;
        double millisPerSecond = TimeUnit.SECONDS.toMillis(1L);
        // Seconds are multiplied by 1000 and truncated to long when cast, so 90 s becomes 90000
        // ms.
        this.calibrator.checkIntervalMillis = (long) (config.getRealTime().getAutoCalibration().getAutoCalibCheckTimeIntervalSec() * millisPerSecond);
        return Unit.INSTANCE;
    }
}
