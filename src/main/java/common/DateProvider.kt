package common

/**
 * Handed to DashboardViewModel by its constructor; the view model reads the time through
 * util.DateTimeUtils and uses nothing of this object.
 */
class DateProvider
