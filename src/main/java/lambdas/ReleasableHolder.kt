package lambdas

/** A list holder that lets go of what it holds when its row is recycled. */
interface ReleasableHolder {
    fun release()
}
