/*
 * Flow collector that copies each emitted Boolean connection state into the remote log's connected
 * field. When the state is true, it also calls trySendingMessagesInternal on the same remote log
 * within the collecting coroutine.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConnectionStateCollector implements FlowCollector {
    public final RemoteLogImpl remoteLog;

    public ConnectionStateCollector(RemoteLogImpl remoteLogImpl) {
        this.remoteLog = remoteLogImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object trySendingMessagesInternal;
        // The flag is stored before any send attempt; a false value skips sending entirely and
        // returns Unit.
        this.remoteLog.connected = ((Boolean) obj).booleanValue();
        // If the send call suspends, the COROUTINE_SUSPENDED marker is passed up so emit resumes
        // later; otherwise emit completes with Unit.
        if (this.remoteLog.connected && (trySendingMessagesInternal = this.remoteLog.trySendingMessagesInternal(continuation)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return trySendingMessagesInternal;
        }
        return Unit.INSTANCE;
    }
}
