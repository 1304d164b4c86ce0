package startup

import android.app.Application

/** A task registered at application start with initialization.Initializers. */
class StartupTask(val application: Application)
