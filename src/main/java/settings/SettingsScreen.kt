package settings

/** What a settings list hands its adapter (eventfilter.FilterAdapter2): the callback a tapped row's item goes to. */
typealias SettingsScreen = (Any?) -> Any?
