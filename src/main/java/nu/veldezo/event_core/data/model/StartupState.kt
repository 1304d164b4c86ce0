package nu.veldezo.event_core.data.model

/** What the app opens with, as the main activity's view model finds it at start. */
sealed class StartupState {
    /** An event is selected (stored or fixed by the build): its timeline is the home screen. */
    data class EventSelected(val event: Event) : StartupState()

    /** No event yet: the user picks one from the events list. */
    data object NoEventSelected : StartupState()
}
