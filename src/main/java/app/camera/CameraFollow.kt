package app.camera

import android.os.Handler
import android.os.Looper

/**
 * The tracking map's camera following: paused while the user moves the map (isUserInteracting,
 * since lastInteractionTime), resumed by ResumeFollowRunnable posted on handler.
 */
class CameraFollow {
    var isUserInteracting = false
    var lastInteractionTime = 0L
    val handler = Handler(Looper.getMainLooper())
}

/** Resumes the camera following after the user's last map move (kind 0). */
class ResumeFollowRunnable(val cameraFollow: CameraFollow, val kind: Int) : Runnable {
    override fun run() {
        cameraFollow.isUserInteracting = false
    }
}
