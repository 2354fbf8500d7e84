package com.selravik.kompis

import android.app.Application
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.app.job.JobWorkItem
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowJobService
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The phone's job scheduler (one for the app, whichever context asks), registered for every test in
 * robolectric.properties: it runs the jobs of the app's services as the system does. An enqueued job's work runs soon
 * after it is enqueued: the service is created and bound, the job started, its work handed over one item after another
 * (the parameters' dequeueWork / completeWork), and the service destroyed when the work runs out or the job finishes.
 * A periodic job runs once each period as the run lets time pass (the main looper's clock), when its network
 * constraint is met (the device online); another scheduled job once its minimum latency has passed.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class PhoneJobs : ShadowJobScheduler.ShadowJobSchedulerImpl() {

    /** A job scheduled: its work still to hand over, and its service while it runs. */
    private class Job(val info: JobInfo) {
        val work = ArrayDeque<JobWorkItem>()
        var workIds = 0
        var service: ServiceController<out Service>? = null
    }

    @Implementation
    override fun schedule(info: JobInfo): Int {
        val job = Job(info).also { jobs()[info.id] = it }
        fun due() {
            main.postDelayed({
                if (jobs()[info.id] !== job) return@postDelayed
                val online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
                if (info.requiredNetwork == null || online) run(job)
                if (info.isPeriodic) due()
            }, if (info.isPeriodic) info.intervalMillis else info.minLatencyMillis)
        }
        due()
        return JobScheduler.RESULT_SUCCESS
    }

    @Implementation
    override fun enqueue(info: JobInfo, work: JobWorkItem): Int {
        val job = jobs().getOrPut(info.id) { Job(info) }
        synchronized(job) { job.work += work.apply { workId = ++job.workIds } }
        main.post { run(job) }
        return JobScheduler.RESULT_SUCCESS
    }

    @Implementation
    override fun cancel(id: Int) {
        jobs().remove(id)
    }

    @Implementation
    override fun cancelAll() = jobs().clear()

    @Implementation
    override fun getAllPendingJobs(): List<JobInfo> = jobs().values.map { it.info }

    @Implementation
    override fun getPendingJob(id: Int): JobInfo? = jobs()[id]?.info

    companion object {
        private val scheduled = WeakHashMap<Application, MutableMap<Int, Job>>()
        private fun jobs() = synchronized(scheduled) { scheduled.getOrPut(RuntimeEnvironment.getApplication()) { ConcurrentHashMap() } }
        private val main get() = Handler(Looper.getMainLooper())

        /** The system binds the job's service (one of the app's) and starts the job, unless it is running. */
        private fun run(job: Job) {
            val component = job.info.service
            if (RuntimeEnvironment.getApplication().packageManager.resolveService(Intent().setComponent(component), 0) == null) return
            @Suppress("UNCHECKED_CAST")
            val service = synchronized(job) {
                if (job.service != null) return
                Robolectric.buildService(Class.forName(component.className) as Class<Service>).create().also { job.service = it }
            }
            val callback = Proxy.newProxyInstance(IJobCallback::class.java.classLoader, arrayOf(IJobCallback::class.java)) { _, method, args ->
                when (method.name) {
                    "dequeueWork" -> synchronized(job) { job.work.removeFirstOrNull() ?: null.also { finish(job) } }
                    "completeWork" -> true
                    "jobFinished" -> finish(job)
                    "acknowledgeStartMessage" -> if (args[1] == false) finish(job) else null
                    else -> null
                }
            } as IInterface
            val parameters = JobParameters(Binder().apply { attachInterface(callback, IJobCallback.Stub.DESCRIPTOR) }, null, job.info.id,
                job.info.extras, job.info.transientExtras, null, 0, false, false, false, null, null, null)
            IJobService.Stub.asInterface(service.get().onBind(Intent().setComponent(component))).startJob(parameters)
        }

        /** The job is done: its service is destroyed, and a job that is not periodic leaves the schedule. */
        private fun finish(job: Job) {
            val service = synchronized(job) { job.service.also { job.service = null } } ?: return
            main.post { service.destroy() }
            if (!job.info.isPeriodic && job.work.isEmpty()) jobs().remove(job.info.id, job)
        }
    }
}

/**
 * The app's job services, registered beside [PhoneJobs] in robolectric.properties: a job that says it is finished
 * (`jobFinished`, from whichever thread) tells the system, as on a phone, so [PhoneJobs] ends it and runs it again the
 * next period. Robolectric's job service shadow only kept the call.
 */
@Implements(JobService::class)
class PhoneJobService : ShadowJobService() {
    @RealObject
    private lateinit var service: JobService

    @Implementation
    override fun jobFinished(params: JobParameters, needsReschedule: Boolean) {
        super.jobFinished(params, needsReschedule)
        reflector(Finishing::class.java, service).jobFinished(params, needsReschedule)
    }

    @ForType(JobService::class)
    private interface Finishing {
        @Direct
        fun jobFinished(params: JobParameters, needsReschedule: Boolean)
    }
}
