package app.timeline

/** An action without an argument, e.g. the updates list's header action or its retry. */
fun interface UnitAction {
    operator fun invoke()
}
