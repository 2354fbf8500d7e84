package me.lanleza.internal.infra.scheduler

import java.util.concurrent.ConcurrentHashMap

/**
 * A kind of scheduled work. The class names the work; the code that owns it registers what it does.
 */
abstract class WorkAndroid {
    companion object {
        private val blocks = ConcurrentHashMap<String, suspend () -> Boolean>()

        @JvmStatic
        fun register(work: Class<out WorkAndroid>, block: suspend () -> Boolean) {
            blocks[work.name] = block
        }

        internal fun blockFor(workName: String?): (suspend () -> Boolean)? = workName?.let { blocks[it] }
    }
}

/**
 * The body of a WorkWrapper run: the registered block of the work class named in its input.
 */
class WorkBlock(private val worker: WorkWrapper) {
    suspend fun run(): Boolean =
        WorkAndroid.blockFor(worker.inputData.getString(SchedulerAndroid.WORK_CLASS_KEY))?.invoke() ?: false
}
