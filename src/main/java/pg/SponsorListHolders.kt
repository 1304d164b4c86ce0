package pg

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.util.setClickListener
import bindings.TwoViewBinding
import callbacks.IndexedCallback
import layoutbindings.FourViewBinding

/** A sponsor's card; a tap hands its position to onClick (IndexedCallback kind 28). */
class SponsorViewHolder(val binding: TwoViewBinding, val onClick: IndexedCallback) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        setClickListener(Consumer(onClick::invoke))
    }
}

/**
 * A sponsor category: its title, description and a grid of its sponsors (one or two columns, set
 * when bound), whose taps go through ClickRouter kind 0 to onClick (IndexedCallback kind 29).
 */
class CategoryViewHolder(val binding: FourViewBinding, val onClick: IndexedCallback) :
    RecyclerView.ViewHolder(binding.root) {
    val layoutManager = GridLayoutManager(binding.root.context, 1)
    val adapter = SponsorListAdapter(ClickRouter(0, onClick))

    init {
        val recycler = binding.listView as RecyclerView
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.addItemDecoration(SponsorSpacingDecoration(this, 16))
    }
}
