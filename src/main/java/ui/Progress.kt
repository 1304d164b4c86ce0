package ui

/** A fraction (0..1) as a progress bar's percentage, kept within 0..100. */
fun Double.toProgress(): Int = (this * 100).toInt().coerceIn(0, 100)
