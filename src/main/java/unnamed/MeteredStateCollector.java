/*
 * Flow collector that stores each emitted Boolean in the remote log's metered field and returns
 * Unit at once without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MeteredStateCollector implements FlowCollector {
    public final RemoteLogImpl remoteLog;

    public MeteredStateCollector(RemoteLogImpl remoteLogImpl) {
        this.remoteLog = remoteLogImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value must be a non-null Boolean, since anything else fails the cast.
        this.remoteLog.metered = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
