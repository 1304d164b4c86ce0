/*
 * Stand-in for the chat SDK's channel screen (com.garvizo.close.channel.sdk.ChannelFragment),
 * whose code is not in the tree and not served on Maven Central. It shows which channel space is
 * open (info or messages) and the chat, in the show's colours, so CloseChannelController's
 * fragment and activity paths work end to end.
 */
package com.garvizo.close.channel.sdk

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class ChannelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val space = if (args.getBoolean(ARG_INFO_SPACE)) "Channel info" else "Channel messages"
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(args.getInt(ARG_BACKGROUND_COLOR))
            setTextColor(args.getInt(ARG_FOREGROUND_COLOR))
            text = "$space\nchat ${args.getLong(ARG_CHAT_ID)}"
        }
    }

    companion object {
        const val ARG_CHAT_ID = "com.garnoro.close.CHAT_ID"
        const val ARG_INFO_SPACE = "info_space"
        const val ARG_BACKGROUND_COLOR = "com.garnoro.close.SHOW_BACKGROUND_COLOR"
        const val ARG_FOREGROUND_COLOR = "com.garnoro.close.SHOW_FOREGROUND_COLOR"

        @JvmStatic
        fun createInstance(chatId: Long, infoSpace: Boolean, backgroundColor: Int, foregroundColor: Int) =
            ChannelFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CHAT_ID, chatId)
                    putBoolean(ARG_INFO_SPACE, infoSpace)
                    putInt(ARG_BACKGROUND_COLOR, backgroundColor)
                    putInt(ARG_FOREGROUND_COLOR, foregroundColor)
                }
            }
    }
}
