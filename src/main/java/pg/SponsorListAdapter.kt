/*
 * Drives two kinds of sponsor list from one RecyclerView adapter. Mode 0 shows each Sponsor as a
 * card holding a single image, and mode 1 shows each SponsorCategory as a titled block with its
 * own nested sponsor grid. The mode is fixed by which public constructor is used, and that
 * constructor also picks the diff callback and the click handler type. onCreateViewHolder looks up
 * the child views of the chosen row layout and throws if one is absent, and onBindViewHolder then
 * fills them from the item at that position.
 */
package pg

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.TwoViewBinding
import callbacks.IndexedCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import app.countrylist.ItemDiffCallback
import layoutbindings.FourViewBinding
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory
import app.ui.helpers.ViewHelpers
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest

// type 0 lists sponsors, type 1 lists sponsor categories
class SponsorListAdapter private constructor(
  val type: Int,
  diffCallback: DiffUtil.ItemCallback<Any>,
  val onItemClick: (Any?) -> Any?
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

  /**
   * Sponsor mode (type 0): items are Sponsor rows compared with SPONSOR_DIFF, and clicks go to the
   * ClickRouter.
   */
  constructor(onItemClick: ClickRouter) : this(0, SPONSOR_DIFF, onItemClick)

  /**
   * Category mode (type 1): items are SponsorCategory rows compared with CATEGORY_DIFF, and clicks
   * go to a SponsorListClickHandler.
   */
  constructor(onItemClick: SponsorListClickHandler) : this(1, CATEGORY_DIFF, onItemClick)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (type) {
      0 -> {
        // A new callback object, capturing this adapter, is made for each view holder.
        val onClick = IndexedCallback(28, this)
        val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_sponsor, parent, false)
        // If the image child is not found, the code throws NullPointerException naming the missing
        // resource ID, so a layout mismatch shows up when the row is created rather than when it
        // is bound.
        val image = j3.i_2.k(com.davemorrissey.labs.subscaleview.R.id.image, view) as ImageView?
          ?: throw NullPointerException(
            "Missing required view with ID: "
              .plus(view.resources.getResourceName(com.davemorrissey.labs.subscaleview.R.id.image))
          )
        // The returned root view must itself be a CardView, and it becomes the binding root.
        val card = view as CardView
        return SponsorViewHolder(
          TwoViewBinding(12, card, image),
          onClick
        )
      }

      else -> {
        val onClick = IndexedCallback(29, this)
        val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_sponsor_category, parent, false)
        // id tracks which view is being looked up, so the single throw below names the first one
        // missing, in the order description, recycler, title.
        var id = R.id.description
        val description = j3.i_2.k(R.id.description, view) as TextView?
        if (description != null) {
          id = R.id.recycler
          val recycler = j3.i_2.k(R.id.recycler, view) as RecyclerView?
          if (recycler != null) {
            id = com.davemorrissey.labs.subscaleview.R.id.title
            val title = j3.i_2.k(com.davemorrissey.labs.subscaleview.R.id.title, view) as TextView?
            if (title != null) {
              val layout = view as ConstraintLayout
              return CategoryViewHolder(
                FourViewBinding(layout, description, recycler, title, 16),
                onClick
              )
            }
          }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
      }
    }
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (type) {
      0 -> {
        val sponsorHolder = holder as SponsorViewHolder
        val sponsor = getItem(position) as Sponsor
        val binding = sponsorHolder.binding
        (binding.child as ImageView).dispose()
        val imageView = binding.child as ImageView
        imageView.setImageDrawable(null)
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(sponsor.image)
        // Coil loads sponsor.image asynchronously straight into the view.
        imageLoader.enqueue(request.target(imageView).build())
      }

      else -> {
        val categoryHolder = holder as CategoryViewHolder
        val category = getItem(position) as SponsorCategory
        val sponsors = category.items
        // A single sponsor takes the full width, and two or more use two columns. For example, 3
        // sponsors give spanCount 2, while 1 sponsor or an empty category gives 1.
        val spanCount = if (sponsors.size > 1) 2 else 1
        categoryHolder.layoutManager.spanCount = spanCount
        val binding = categoryHolder.binding
        val title = category.title
        (binding.primaryView as TextView).visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        (binding.primaryView as TextView).text = title
        categoryHolder.adapter.submitList(sponsors)
        val descriptionView = binding.secondaryView as TextView
        val description = category.description
        // An empty description is still hidden, but only a non-null one is passed to
        // ViewHelpers.setLinkifiedHtml.
        descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (description != null) {
          ViewHelpers.setLinkifiedHtml(descriptionView, description)
        }
      }
    }
  }

  companion object {
    @JvmField
    val SPONSOR_DIFF = ItemDiffCallback(26)

    @JvmField
    val CATEGORY_DIFF = ItemDiffCallback(27)
  }
}
