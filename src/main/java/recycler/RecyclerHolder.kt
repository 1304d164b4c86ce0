package recycler

import androidx.recyclerview.widget.RecyclerView

/** The list row type the adapters name; RecyclerView's ViewHolder. */
typealias RecyclerHolder = RecyclerView.ViewHolder
