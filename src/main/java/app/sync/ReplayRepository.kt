package app.sync

/**
 * The replay filters' repository as SwitchingProvider hands it to ReplayFiltersViewModel (case 50)
 * and CompareFilterViewModel (case 51). No code in the tree reads anything from it, so it has no
 * members yet.
 */
class ReplayRepository
