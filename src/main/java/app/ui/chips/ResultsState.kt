package app.ui.chips

/**
 * The results part of the compare screen's state.
 */
class ResultsState
