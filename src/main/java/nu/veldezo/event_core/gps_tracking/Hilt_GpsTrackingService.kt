package nu.veldezo.event_core.gps_tracking

import android.app.Service
import api.PassingApi
import app.di2.RepositoryComponent
import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base for GpsTrackingService. The service component (app.di2.RepositoryComponent, whose
 * injector interface background.BackgroundInjector declares no member) is built once, and the
 * bindings the service needs are read from its singleton component before onCreate runs.
 */
abstract class Hilt_GpsTrackingService : Service(), GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: ServiceComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override fun onCreate() {
        inject()
        super.onCreate()
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    protected fun inject() {
        if (!injected) {
            injected = true
            val singleton = (generatedComponent() as RepositoryComponent).appComponent
            val service = this as GpsTrackingService
            service.gpsSessionSource = singleton.gpsSessionSource.get() as GpsSessionSource
            service.participantsRepository = singleton.participantsRepository.get() as ParticipantsRepository
            service.passingApi = singleton.passingApi.get() as PassingApi
        }
    }
}
