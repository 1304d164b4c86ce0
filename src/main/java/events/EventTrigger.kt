package events

import androidx.lifecycle.MutableLiveData

/**
 * A one-shot signal a view model gives its screen: EventTriggers.fire sets true and clears it
 * again, so an observer sees true once per firing and a late observer sees nothing. kind is
 * accepted but not read.
 */
class EventTrigger(@Suppress("UNUSED_PARAMETER") kind: Int) : MutableLiveData<Boolean?>()
