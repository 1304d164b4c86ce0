/*
 * Stand-in for the chat SDK's viewer activity showing the purchases of a chat
 * (com.garnoro.close.ui.chat.viewer.PurchasesViewerActivity), whose code is not in the tree and not served on
 * Maven Central. Nothing in the tree starts it; analytics.AnalyticsTracker names its screen
 * after it. It shows an empty screen.
 */
package com.garnoro.close.ui.chat.viewer

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

class PurchasesViewerActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
