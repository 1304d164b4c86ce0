package app.race.ui

import animation.ScrollAnimation
import app.viewstate.CountdownLabel
import scroll.ScrollDefaults
import scroll.ScrollState

// Case 1 of MultiTask (MultiTask.kt), moved here unchanged and left out of the build under
// [internals]. Why it stays: it builds a Compose scroll animation's internal state (two scroll states,
// the default spec, a label, initial velocity 0, not running) under names that no public library API
// holds, and nothing calls it.
        1 -> run {
            ScrollAnimation(
                first as ScrollState,
                second as ScrollState,
                ScrollDefaults.DEFAULT,
                (third as CountdownLabel),
                0f,
                false
            )
        }

