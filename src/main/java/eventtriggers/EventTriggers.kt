package eventtriggers

import events.EventTrigger

object EventTriggers {

    /** Sets true and then null; call it on the main thread. */
    fun fire(trigger: EventTrigger) {
        trigger.value = true
        trigger.value = null
    }
}
