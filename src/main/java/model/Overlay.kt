package model

/** How a finished participant's result is shown over the event: with the own profile, or a static card. */
sealed interface Overlay

/** The result over the own profile (an event with a selfie overlay). */
object ProfileOverlay : Overlay

/** A static card (an event without a selfie overlay). */
object StaticOverlay : Overlay
