package extensions

import android.content.res.Resources

/** This many density-independent pixels in pixels, on the device's display. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
