/*
 * Stand-in for the chat SDK's channel activity (com.garnoro.close.ui.chat.ChatActivity), whose
 * code is not in the tree and not served on Maven Central. It shows the channel screen stand-in
 * (ChannelFragment) for the extras CloseChannelController puts in its intent: the chat id, the
 * show's colours and whether the info space or the messages open. The chat socket
 * (BackgroundService) runs from when a channel opens; while it shows, the app counts as in the
 * foreground for the SDK (CloseChannelController's transition timer).
 */
package com.garnoro.close.ui.chat

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.garnoro.close.application.BackgroundService
import com.garvizo.close.channel.sdk.ChannelFragment
import com.garvizo.close.channel.sdk.CloseChannelController

class ChatActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startService(Intent(this, BackgroundService::class.java))
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val fragment = ChannelFragment.createInstance(
                extras.getLong(ChannelFragment.ARG_CHAT_ID),
                extras.getBoolean(ChannelFragment.ARG_INFO_SPACE),
                extras.getInt(ChannelFragment.ARG_BACKGROUND_COLOR),
                extras.getInt(ChannelFragment.ARG_FOREGROUND_COLOR),
            )
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        CloseChannelController.getInstance(application).stopFragmentTransitionTimer()
    }

    override fun onPause() {
        CloseChannelController.getInstance(application).startFragmentTransitionTimer()
        super.onPause()
    }

    private companion object {
        const val CONTAINER_ID = 0x0c105e
    }
}
