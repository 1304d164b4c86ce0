package eventfilter

/** What FilterAdapter2's sports list (kind 0) reports to: the sports chosen after a tap (none: null). */
interface SportFilterHost {
    val onSportsChanged: (Any?) -> Unit
}
