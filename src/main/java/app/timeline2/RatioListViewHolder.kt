/*
 * Row holder whose item view is a nested RecyclerView. At construction it installs a
 * RatioLayoutManager, a SponsorAdapter and a spacing decoration on that list. It hands the same
 * layout manager out through both a Kotlin property and the LayoutManagerProvider method. create
 * inflates the binding against the parent without attaching it.
 */
package app.timeline2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pg.ClickRouter
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateSponsorListBinding as ListBinding
import app.profile.SpacingItemDecoration
import app.timeline.SponsorAdapter
import nu.veldezo.event_core.components.RatioLayoutManager

/**
 * Hosts a nested list laid out by a [RatioLayoutManager]
 */
class RatioListViewHolder(val binding: ListBinding, showDetails: Boolean, val onItemClick: (Any?) -> Unit) : RecyclerView.ViewHolder(binding.list), LayoutManagerProvider
{
    // Each holder gets its own layout manager, because a RecyclerView LayoutManager can be
    // attached to only one list.
    val ratioLayoutManager = RatioLayoutManager(binding.list.context, 0.5f)
    // Both properties are initialised before the init block below, since Kotlin runs initialisers
    // and init blocks in declaration order.
    val adapter = SponsorAdapter(showDetails, ClickRouter(8, this))

    init
    {
        binding.list.layoutManager = ratioLayoutManager
        binding.list.adapter = adapter
        // The decoration is added only here, once per holder; adding it again on each bind would
        // stack the spacing.
        binding.list.addItemDecoration(SpacingItemDecoration(binding.list, 5))
    }

    // JvmName renames this getter so that on the JVM it does not clash with the getLayoutManager()
    // override below.
    @get:JvmName("getRatioLayoutManagerProperty")
    val layoutManager
        get() = ratioLayoutManager

    // Returns the same instance as the layoutManager property.
    override fun getLayoutManager(): RecyclerView.LayoutManager = ratioLayoutManager

    companion object {
        /** A row of sponsors (showDetails) or partners inflated into parent. */
        @JvmStatic
        fun create(parent: ViewGroup, showDetails: Boolean, onItemClick: (Any?) -> Unit): RatioListViewHolder =
            RatioListViewHolder(
                ListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                showDetails,
                onItemClick,
            )
    }
}
