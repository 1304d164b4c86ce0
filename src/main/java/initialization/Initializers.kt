package initialization

import startup.StartupTask

/** The start-up tasks the application registered, in order. */
object Initializers {
    val tasks = mutableListOf<StartupTask>()

    fun register(task: StartupTask) {
        tasks.add(task)
    }
}
