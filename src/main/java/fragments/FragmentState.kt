package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/** Whether the fragment is at least started (app.dispatch2.TaskRunner touches its views only then). */
val Fragment.isStarted: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
