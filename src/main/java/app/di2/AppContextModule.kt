package app.di2

import android.content.Context

/**
 * Holds the application Context for the bindings that need it (DependencyFactory reads it as
 * component.appModule.context).
 */
class AppContextModule(@JvmField val context: Context)
