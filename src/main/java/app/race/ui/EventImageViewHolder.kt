/*
 * Binds a row whose content is an ImageView. The whole item and its button both report to the same
 * IntCallback, the button through a ClickDispatcher with kind 11. clear cancels any pending coil
 * load on the content and then empties it.
 */
package app.race.ui

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import app.profile.ClickDispatcher
import app.util.setClickListener
import bindings.PinCodeBinding
import app.ui.IntCallback
import coil.dispose
import nu.veldezo.event_core.components.EventButton

class EventImageViewHolder(
    val binding: PinCodeBinding,
    listener: IntCallback
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), Clearable {

    init {
        // Add click listener
        setClickListener(listener)

        // Add button click listener
        (binding.button as EventButton).setOnClickListener(ClickDispatcher(11, listener, this))
    }

    override fun clear() {
        (binding.content as ImageView).apply {
            // Dispose comes first, so a request still in flight cannot set an image after the
            // drawable has been nulled.
            dispose()
            setImageDrawable(null)
        }
    }

}
