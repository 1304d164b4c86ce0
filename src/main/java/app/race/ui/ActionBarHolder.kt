package app.race.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callback.Producer
import app.participant.detail.ActionClickListener
import app.timeline.DelegatingCallback

/**
 * A list's empty- or error-state row whose tap runs [callback]: ActionClickListener kind 8 for a
 * timeline DelegatingCallback, its last kind for any other callback. Nothing in the build shows one.
 */
class ActionBarHolder(binding: ViewBinding, val callback: Producer) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ActionClickListener(if (callback is DelegatingCallback) 8 else 10, this))
    }
}
