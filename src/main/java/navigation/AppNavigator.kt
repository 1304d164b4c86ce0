package navigation

/** The navigation a sheet asks of the app (navigateUp): the fragment's NavController. */
typealias AppNavigator = androidx.navigation.NavController
