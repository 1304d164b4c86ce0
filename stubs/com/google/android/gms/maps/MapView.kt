/*
 * Stand-in for the Maps SDK's MapView (a renderer; no map is drawn): a frame filled with
 * MapStandIn's placeholder colour, whose getMapAsync hands out the SDK's GoogleMap over a
 * recording MapStandIn (see MapStandIn.kt), which a test reads through standIn. The real one needs
 * Google Play services.
 */
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val standIn = MapStandIn(this)

    /** Nothing to restore: the stand-in keeps no state across views. */
    fun onCreate(savedInstanceState: Bundle?) {}

    /** The callback gets the map on the main looper. */
    fun getMapAsync(callback: OnMapReadyCallback) = standIn.whenReady(callback)
}
