package appcontext

import android.app.Application

/** The running application, set at application start. */
object ApplicationHolder {
    lateinit var application: Application
}
