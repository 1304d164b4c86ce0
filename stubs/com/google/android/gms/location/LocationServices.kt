/*
 * Stand-in for play-services-location's LocationServices (a device service): the fused location
 * provider runs inside Google Play services, which these machines lack, so the SDK's client never
 * delivers a fix. This class replaces the SDK's one (the sources win at compile time, target/classes
 * comes first at run time) and hands out a FusedLocationProviderClient over the platform's
 * LocationManager (GPS provider): each fix of the platform comes to the LocationCallback as a
 * LocationResult on the caller's looper. Only the members the app calls are answered.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object LocationServices {

    /** The platform listener of each LocationCallback, whichever client registered it. */
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
        val manager = context.getSystemService(LocationManager::class.java)
        return Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
        ) { proxy, method, args ->
            val types = method.parameterTypes.toList()
            when {
                method.name == "equals" -> proxy === args[0]
                method.name == "hashCode" -> System.identityHashCode(proxy)
                method.name == "toString" -> "stand-in FusedLocationProviderClient"
                method.name == "getLastLocation" && types.isEmpty() -> lastLocation(manager)
                method.name == "requestLocationUpdates" && types == listOf(LocationRequest::class.java, LocationCallback::class.java, Looper::class.java) ->
                    requestUpdates(manager, args[0] as LocationRequest, args[1] as LocationCallback, args[2] as Looper)
                method.name == "removeLocationUpdates" && types == listOf(LocationCallback::class.java) ->
                    Tasks.forResult<Void>(null).also { listeners.remove(args[0])?.let(manager::removeUpdates) }
                else -> throw UnsupportedOperationException("FusedLocationProviderClient.${method.name} is not in the stand-in")
            }
        } as FusedLocationProviderClient
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(manager: LocationManager): Task<Location?> =
        Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))

    @SuppressLint("MissingPermission")
    private fun requestUpdates(manager: LocationManager, request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        listeners.remove(callback)?.let(manager::removeUpdates)
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, looper)
        return Tasks.forResult(null)
    }
}
