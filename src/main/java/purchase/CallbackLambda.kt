package purchase

/**
 * A remembered click wrapper that calls [callback]. kind is the case of the shared wrapper the
 * call site picked (0 the purchase screen's back button, 7 the weather card); every case calls it.
 */
class CallbackLambda(
    val callback: () -> Unit,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
