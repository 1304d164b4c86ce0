package app.ui.chips

/** An action on the ranking filter's chips, as eventfilter.LiveDataObserver (kind 5) posts it. */
class ChipAction
