package di

/**
 * A fragment's Hilt component is app.di2.ServiceComponent (built by AppComponent's fragment
 * builder); fragment injectors such as Hilt_SettingsFragment read its singletonComponent.
 */
typealias FragmentComponentImpl = app.di2.ServiceComponent
