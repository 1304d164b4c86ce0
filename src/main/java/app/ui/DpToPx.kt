package app.ui

import app.util.DimensionUtils

/** This many dp in pixels of the screen. */
fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)
