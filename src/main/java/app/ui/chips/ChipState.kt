package app.ui.chips

/** The state of the ranking filter's chips, as eventfilter.LiveDataObserver (kind 0) posts it; ChipState() is the empty one. */
class ChipState
