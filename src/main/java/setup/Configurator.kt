package setup

import android.app.Application
import appcontext.ApplicationHolder

/**
 * Configured once per application: configured tells whether the running application
 * (ApplicationHolder.application) has configured it. A process runs one application; under
 * Robolectric each test starts its own, and each configures once.
 */
object Configurator {
    private var configuredFor: Application? = null

    var configured: Boolean
        get() = configuredFor != null && configuredFor === ApplicationHolder.application
        set(value) {
            configuredFor = if (value) ApplicationHolder.application else null
        }

    var configuration: ConfigurationOption? = null
}
