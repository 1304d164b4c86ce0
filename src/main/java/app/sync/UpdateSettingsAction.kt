package app.sync

import kotlin.coroutines.Continuation

/**
 * One settings update handed to CoroutineScopeUtils.execute, which runs it and turns a thrown
 * error into a failed result. completion is the continuation slot of the compiled lambda shape;
 * callers pass null and it is not used.
 */
class UpdateSettingsAction(
    private val repository: SettingsRepository,
    private val settings: Map<String, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.updateSettings(settings)
}
