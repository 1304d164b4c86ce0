package app.jsoncache

import androidx.lifecycle.ViewModel
import app.bridge.SenderHolder
import com.squareup.moshi.Moshi

/**
 * Built by SwitchingProvider (case 26) with the app's Moshi (the field SwitchingProvider calls
 * gson) and an analytics holder; no screen in the tree reads from it, so it only keeps what it is
 * given.
 */
class JsonCacheViewModel(
    private val moshi: Moshi,
    private val analytics: SenderHolder
) : ViewModel()
