/*
 * A SendingSchedule subtype with one shared INSTANCE. It is built by passing null to the
 * superclass constructor.
 */
package me.lanleza.internal.services.remoteLog;

public final class ImmediateSendingSchedule extends SendingSchedule {
    public static final ImmediateSendingSchedule INSTANCE = new ImmediateSendingSchedule();

    public ImmediateSendingSchedule() {
        super(null);
    }
}
