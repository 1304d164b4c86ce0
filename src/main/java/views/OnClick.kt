package views

import android.view.View

/** Runs [block] on each click of the view. */
fun View.onClick(block: () -> Unit) = setOnClickListener { block() }
