package app.core.lambdas

/** A list row that drops what it shows (pending image loads, drawables) before it is reused. */
interface Clearable {
    fun clear()
}
