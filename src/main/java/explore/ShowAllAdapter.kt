/*
 * Supplies one fixed row whose bind only attaches a click that navigates the fragment's
 * NavController to the events list destination.
 */
package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.ItemExploreShowAllBinding
import androidx.fragment.app.Fragment

/**
 * The one "show all" row below an explore list (ExploreFragment); tapping it opens the full events
 * list.
 */
class ShowAllAdapter(
    private val fragment: Fragment,
) : RecyclerView.Adapter<ShowAllAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemExploreShowAllBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The count is fixed at one whatever the data, so the only position is 0.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemExploreShowAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.showAll.setOnClickListener {
            // The NavController is looked up at click time, so the fragment must still be attached
            // to a navigation host then.
            fragment.findNavController().navigate(R.id.eventsListFragment)
        }
    }
}
