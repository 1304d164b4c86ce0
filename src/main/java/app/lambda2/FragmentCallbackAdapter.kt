package app.lambda2

/**
 * One-argument lambdas merged into one class, the body chosen by kind and bound to target (a
 * view model or screen). Kind 17 is the mapping ParticipantsViewModel puts on the race number the
 * race finish dialog hands it: the number passed on as the dialog shows it. The race list's
 * view holder (app.navigation.RaceViewHolder) takes an instance as its callback; the kinds it
 * is built with are not written yet and fail when invoked.
 */
class FragmentCallbackAdapter(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        17 -> value
        else -> throw UnsupportedOperationException("FragmentCallbackAdapter kind $kind is not written yet")
    }
}
