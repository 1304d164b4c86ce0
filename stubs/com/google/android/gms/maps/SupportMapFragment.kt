/*
 * Stand-in for the Maps SDK's SupportMapFragment (a renderer; no map is drawn): its view is a
 * frame filled with MapStandIn's placeholder colour, and getMapAsync hands out the SDK's GoogleMap
 * over a recording MapStandIn (see MapStandIn.kt), which a test reads through standIn. The real one
 * needs Google Play services.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private var options: GoogleMapOptions? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    /** The map of the current view; null until the view exists. */
    var standIn: MapStandIn? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FrameLayout(inflater.context)
        val standIn = MapStandIn(view, options)
        this.standIn = standIn
        waiting.forEach(standIn::whenReady)
        waiting.clear()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        standIn?.destroyed = true
        standIn = null
    }

    /** The callback gets the map on the main looper, once the view exists. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        standIn?.whenReady(callback) ?: waiting.add(callback)
    }

    companion object {
        @JvmStatic
        fun newInstance(options: GoogleMapOptions) = SupportMapFragment().also { it.options = options }
    }
}
