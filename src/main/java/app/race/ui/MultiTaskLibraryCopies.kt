package app.race.ui

import animation.ScrollAnimation
import app.viewstate.CountdownLabel
import scroll.ScrollDefaults
import scroll.ScrollState

// Case 1 of MultiTask, moved here unchanged: a Compose scroll animation's internals (two scroll
// states, the default spec, a label, initial velocity 0, not running) under names that neither the
// tree nor a library in pom.xml holds, with no caller in the app. Left out of the build under
// [internals].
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

