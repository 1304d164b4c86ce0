package tracking

/**
 * Tasks MapController posts on its handlers. kind 1 runs one follow interval after a camera
 * follow update and stamps lastUpdateTime, the time followPosition's 10 s rule counts from.
 */
class ControllerTask(private val controller: MapController, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> controller.lastUpdateTime = System.currentTimeMillis()
        }
    }
}
