package app.splits

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import splitviews.ItemSplitBinding
import viewbinding.ItemViewBinding

/** The column titles row of the splits list; its texts are the layout's own. */
class HeaderHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)

/** A split row of the splits list. */
class SplitHolder(val binding: ItemSplitBinding) : RecyclerView.ViewHolder(binding.root)

/** A sport transition row of the splits list. */
class TransitionHolder(val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root)
