package base

/** The tree names the view models' base class in two packages; app.viewmodel holds it. */
typealias BaseViewModel = app.viewmodel.BaseViewModel
