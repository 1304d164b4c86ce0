package app.compare.viewmodel

/**
 * The activity-scoped view model the compare screens share (the compare page reads its colours as
 * CompareViewModel.colors): compare.CompareSharedViewModel.
 */
typealias CompareViewModel = compare.CompareSharedViewModel
