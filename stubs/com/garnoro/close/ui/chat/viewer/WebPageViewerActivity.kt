/*
 * Stand-in for the chat SDK's viewer activity showing a web page a chat message links to
 * (com.garnoro.close.ui.chat.viewer.WebPageViewerActivity), whose code is not in the tree and not served on
 * Maven Central. Nothing in the tree starts it; analytics.AnalyticsTracker names its screen
 * after it. It shows an empty screen.
 */
package com.garnoro.close.ui.chat.viewer

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class WebPageViewerActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
