package app.timeline

/** A click without an item (the strip's profile placeholder and add tiles). */
fun interface ClickCallback {
    operator fun invoke()
}
