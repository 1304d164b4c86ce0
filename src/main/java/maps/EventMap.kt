package maps

/** The map a screen fits on its markers (dialogs.RangeChangeListener): the GoogleMap, as MapController. */
typealias EventMap = MapController
