package app.sync

/**
 * The replay filters' repository as SwitchingProvider hands it to ReplayFiltersViewModel (case 50)
 * and CompareFilterViewModel (case 51): the singleton binding DependencyFactory builds as
 * repository.SplitsRepository (id 74), the one new binding between case 19's sponsors (id 71) and
 * case 63's timetable (id 76).
 */
typealias ReplayRepository = repository.SplitsRepository
