// Stand-in for com.bugsnag:bugsnag-plugin-android-okhttp (not on Maven Central): same package and
// class name as the real plugin. It is an OkHttp EventListener and a Bugsnag Plugin like the real
// one, but records nothing: it only lets the OkHttpClient run with it installed.
package com.bugsnag.android.okhttp

import com.bugsnag.android.Client
import com.bugsnag.android.Plugin
import okhttp3.EventListener

class BugsnagOkHttpPlugin : EventListener(), Plugin {
    override fun load(client: Client) = Unit

    override fun unload() = Unit
}
