/*
 * Google Maps stand-in: a renderer stand-in that draws no map, only one solid placeholder colour
 * filling the map's view. play-services-maps needs Google Play services, which these machines
 * lack: its SupportMapFragment never hands out a map and
 * CameraUpdateFactory / BitmapDescriptorFactory stay uninitialized. SupportMapFragment and MapView
 * in this package stand in for the SDK's ones; each gives the SDK's own GoogleMap over a
 * MapStandIn, which records what the app does to the map: markers, polylines, circles, ground and
 * tile overlays (their options, then each change: position, tag, title, visibility...), the camera,
 * map type, padding, style, UI settings and the listeners. A test reads them through the SDK's
 * public classes (GoogleMap, Marker, ...) and the lists below, and fires the clicks.
 *
 * The SDK's public classes call delegate interfaces. Those are answered here by proxies: setX(v)
 * records X, getX() and isX() read it back. The delegates of the shapes have obfuscated method
 * names; the tables below name the public method that calls each one (play-services-maps 19.0.0).
 * The camera is moved on a Web Mercator plane of 256 dp at zoom 0 (bearing and tilt are kept, not
 * drawn).
 */
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan
import com.google.android.gms.internal.maps.zzah as MarkerDelegate
import com.google.android.gms.internal.maps.zzap as PolylineDelegate
import com.google.android.gms.internal.maps.zzau as TileOverlayDelegate
import com.google.android.gms.internal.maps.zzi as BitmapDescriptorFactoryDelegate
import com.google.android.gms.internal.maps.zzl as CircleDelegate
import com.google.android.gms.internal.maps.zzv as GroundOverlayDelegate
import com.google.android.gms.maps.internal.zzad as InfoWindowClickBinder
import com.google.android.gms.maps.internal.zzan as MapClickBinder
import com.google.android.gms.maps.internal.zzap as MapLoadedBinder
import com.google.android.gms.maps.internal.zzav as MarkerClickBinder
import com.google.android.gms.maps.internal.zzbj as PolylineClickBinder
import com.google.android.gms.maps.internal.zzbw as SnapshotBinder
import com.google.android.gms.maps.internal.zzd as CancelableCallbackBinder

class MapStandIn(private val view: View, options: GoogleMapOptions? = null) {

    private val mapRecorder = MapRecorder()
    private val shapes = mutableListOf<Shape>()
    private val uiSettings = proxy<IUiSettingsDelegate>(UiSettingsRecorder())
    private val projection = proxy<IProjectionDelegate>(ProjectionRecorder())
    private val handler = Handler(Looper.getMainLooper())
    private var nextId = 0

    /** The SDK's own GoogleMap, over the recording delegate. */
    val map = GoogleMap(proxy<IGoogleMapDelegate>(mapRecorder))

    /** Where the camera is; GoogleMap.getCameraPosition reads it. */
    var camera: CameraPosition = options?.camera ?: CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set

    /** What is on the map now, oldest first, as the SDK's own classes (added, not removed or cleared). */
    val markers get() = shapesOf<Marker>()
    val polylines get() = shapesOf<Polyline>()
    val circles get() = shapesOf<Circle>()
    val groundOverlays get() = shapesOf<GroundOverlay>()
    val tileOverlays get() = shapesOf<TileOverlay>()

    init {
        // The map area's placeholder: one solid muted green in place of map tiles.
        view.setBackgroundColor(0xFF9DB8A4.toInt())
        initializeFactories()
        mapRecorder.recorded.putAll(
            mapOf("MapType" to GoogleMap.MAP_TYPE_NORMAL, "MinZoomLevel" to 2f, "MaxZoomLevel" to 21f, "Options" to options)
        )
    }

    /**
     * What the app last gave GoogleMap's setter of that name, e.g. "Padding" (left, top, right,
     * bottom), "MapStyle", "MinZoomPreference", "OnMarkerClickListener" (the SDK's wrapper of it).
     */
    fun recorded(name: String): Any? = mapRecorder.recorded[name]

    // The clicks: GoogleMap hands each listener in wrapped in a binder of its own, whose callback is zzb.

    /** Taps the marker; returns what the click listener answers, false without one. */
    fun clickMarker(marker: Marker): Boolean =
        (recorded("OnMarkerClickListener") as MarkerClickBinder?)?.zzb(delegateOf(marker) as MarkerDelegate) ?: false

    fun clickInfoWindow(marker: Marker) {
        (recorded("OnInfoWindowClickListener") as InfoWindowClickBinder?)?.zzb(delegateOf(marker) as MarkerDelegate)
    }

    fun clickPolyline(polyline: Polyline) {
        (recorded("OnPolylineClickListener") as PolylineClickBinder?)?.zzb(delegateOf(polyline) as PolylineDelegate)
    }

    fun clickMap(point: LatLng) {
        (recorded("OnMapClickListener") as MapClickBinder?)?.zzb(point)
    }

    /** Set when the map's view is destroyed: the SDK calls no callback of such a map. */
    internal var destroyed = false

    /** A callback of the map, on the main looper once the caller's work is done, unless the map is destroyed by then. */
    private fun post(callback: () -> Unit) = handler.post { if (!destroyed) callback() }

    /** The map is ready once the caller's work is done: the callback runs on the main looper. */
    internal fun whenReady(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    private inline fun <reified T> shapesOf(): List<T> = shapes.map { it.public }.filterIsInstance<T>()

    private fun delegateOf(shape: Any) = shapes.first { it.public == shape }.delegate

    private fun addShape(type: Class<*>, options: Any): Any {
        val kind = kinds.getValue(type)
        val recorder = ShapeRecorder(kind.names, "${kind.name}${nextId++}")
        // A shape starts as its options say: each getX() or isX() of the options is its X.
        options.javaClass.methods
            .filter { it.declaringClass == options.javaClass && it.parameterCount == 0 }
            .filter { it.name.startsWith("get") || it.name.startsWith("is") }
            .forEach { recorder.recorded[it.name.removePrefix("get").removePrefix("is")] = it.invoke(options) }
        val delegate = Proxy.newProxyInstance(type.classLoader, arrayOf(type), recorder)
        shapes += Shape(delegate, kind.wrap(delegate), recorder)
        return delegate
    }

    private fun moved(update: IObjectWrapper): CameraPosition {
        val move = ObjectWrapper.unwrap(update) as CameraMove
        val args = move.args
        val next = when (move.name) {
            "newCameraPosition" -> args[0] as CameraPosition
            "newLatLng" -> CameraPosition(args[0] as LatLng, camera.zoom, camera.tilt, camera.bearing)
            "newLatLngZoom" -> CameraPosition(args[0] as LatLng, args[1] as Float, camera.tilt, camera.bearing)
            // Before the map is laid out the screen's size stands for the map's.
            "newLatLngBounds" -> fit(
                args[0] as LatLngBounds,
                view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels,
                view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels,
                args[1] as Int
            )
            "newLatLngBoundsWithSize" -> fit(args[0] as LatLngBounds, args[1] as Int, args[2] as Int, args[3] as Int)
            else -> throw UnsupportedOperationException("CameraUpdateFactory.${move.name} is not in the stand-in")
        }
        val minZoom = maxOf(2f, mapRecorder.recorded["MinZoomPreference"] as Float? ?: 2f)
        val maxZoom = minOf(21f, mapRecorder.recorded["MaxZoomPreference"] as Float? ?: 21f)
        return CameraPosition(next.target, next.zoom.coerceIn(minZoom, maxZoom), next.tilt, next.bearing)
    }

    /** The camera that shows bounds whole in a width x height map, padding pixels inside each edge. */
    private fun fit(bounds: LatLngBounds, width: Int, height: Int, padding: Int): CameraPosition {
        val southWest = toWorld(bounds.southwest, 0f)
        val northEast = toWorld(bounds.northeast, 0f)
        var spanX = northEast.x - southWest.x
        if (spanX < 0) spanX += worldSize(0f) // the bounds cross the antimeridian
        val spanY = southWest.y - northEast.y
        val zoom = log2(min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY)).toFloat()
        val centre = fromWorld(southWest.x + spanX / 2, northEast.y + spanY / 2, 0f)
        return CameraPosition(centre, zoom, camera.tilt, camera.bearing)
    }

    private fun worldSize(zoom: Float) = 256.0 * view.resources.displayMetrics.density * 2.0.pow(zoom.toDouble())

    private class WorldPoint(val x: Double, val y: Double)

    private fun toWorld(point: LatLng, zoom: Float): WorldPoint {
        val size = worldSize(zoom)
        val latitude = Math.toRadians(point.latitude)
        return WorldPoint(
            (point.longitude / 360 + 0.5) * size,
            (0.5 - ln(tan(PI / 4 + latitude / 2)) / (2 * PI)) * size
        )
    }

    private fun fromWorld(x: Double, y: Double, zoom: Float): LatLng {
        val size = worldSize(zoom)
        val latitude = 2 * atan(exp((0.5 - y / size) * 2 * PI)) - PI / 2
        return LatLng(Math.toDegrees(latitude), (x / size - 0.5) * 360)
    }

    /** The screen point of the camera target: the middle of the map less its padding. */
    private fun centre(): Point {
        val padding = mapRecorder.recorded["Padding"] as List<*>? ?: listOf(0, 0, 0, 0)
        val (left, top, right, bottom) = padding.map { it as Int }
        return Point(left + (view.width - left - right) / 2, top + (view.height - top - bottom) / 2)
    }

    private fun toScreen(point: LatLng): Point {
        val world = toWorld(point, camera.zoom)
        val target = toWorld(camera.target, camera.zoom)
        val centre = centre()
        return Point(
            Math.round(world.x - target.x).toInt() + centre.x,
            Math.round(world.y - target.y).toInt() + centre.y
        )
    }

    private fun fromScreen(x: Int, y: Int): LatLng {
        val target = toWorld(camera.target, camera.zoom)
        val centre = centre()
        return fromWorld(target.x + x - centre.x, target.y + y - centre.y, camera.zoom)
    }

    /** A delegate recording GoogleMap's calls. */
    private inner class MapRecorder : Recorder() {
        override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>): Any? = when (name) {
            "addMarker", "addPolyline", "addCircle", "addGroundOverlay", "addTileOverlay" -> addShape(returnType, args[0]!!)
            "clear" -> shapes.clear()
            "getCameraPosition" -> camera
            "getUiSettings" -> uiSettings
            "getProjection" -> projection
            "moveCamera" -> { camera = moved(args[0] as IObjectWrapper) }
            "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                camera = moved(args[0] as IObjectWrapper)
                // The move is done at once; a CancelableCallback hears onFinish (zzc) afterwards.
                val callback = if (args.size > 1) args.last() as CancelableCallbackBinder? else null
                callback?.let { post { it.zzc() } }
            }
            "setOnMapLoadedCallback" -> {
                super.answer(proxy, name, args, returnType)
                // Nothing is drawn, so the map has loaded as soon as anyone asks.
                val callback = args[0] as MapLoadedBinder?
                callback?.let { post { it.zzb() } }
            }
            "snapshot" -> {
                // The map draws nothing: its snapshot is its view as drawn (onSnapshotReady is zzb).
                val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                post { (args[0] as SnapshotBinder).zzb(bitmap) }
            }
            else -> super.answer(proxy, name, args, returnType)
        }
    }

    /** Records a shape's changes from its options on; remove() takes it off the map. */
    private inner class ShapeRecorder(names: Map<String, String>, private val id: String) : Recorder(names) {
        override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>): Any? = when (name) {
            "getId" -> id
            "remove" -> shapes.removeAll { it.recorder === this }
            "showInfoWindow" -> recorded.put("InfoWindowShown", true)
            "hideInfoWindow" -> recorded.put("InfoWindowShown", false)
            else -> super.answer(proxy, name, args, returnType)
        }
    }

    /** Gestures and controls are on until the app turns them off. */
    private class UiSettingsRecorder : Recorder() {
        override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>): Any? = when {
            name == "setAllGesturesEnabled" -> listOf("Scroll", "Zoom", "Tilt", "Rotate")
                .forEach { recorded[it + "GesturesEnabled"] = args[0] }
            name.startsWith("is") -> recorded[name.removePrefix("is")] ?: true
            else -> super.answer(proxy, name, args, returnType)
        }
    }

    private inner class ProjectionRecorder : Recorder() {
        override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>): Any? = when (name) {
            "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args[0] as LatLng))
            "fromScreenLocation" -> (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Point).let { fromScreen(it.x, it.y) }
            "getVisibleRegion" -> {
                val nearLeft = fromScreen(0, view.height)
                val farRight = fromScreen(view.width, 0)
                VisibleRegion(
                    nearLeft, fromScreen(view.width, view.height), fromScreen(0, 0), farRight,
                    LatLngBounds(nearLeft, farRight)
                )
            }
            else -> super.answer(proxy, name, args, returnType)
        }
    }

    /**
     * Answers a delegate interface's calls by name (after [names] turns an obfuscated one into the
     * public method that calls it): setX(value) records X, several values as a list; getX() and isX()
     * read X back; equals and hashCode are the proxy's own. Anything else answers nothing.
     */
    private open class Recorder(private val names: Map<String, String> = emptyMap()) : InvocationHandler {

        val recorded = mutableMapOf<String, Any?>()

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            val name = names[method.name] ?: method.name
            return answer(proxy, name, args?.toList().orEmpty(), method.returnType) ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Float::class.javaPrimitiveType -> 0f
                Double::class.javaPrimitiveType -> 0.0
                IObjectWrapper::class.java -> ObjectWrapper.wrap(javaNull<Any>()) // an unset tag
                else -> null
            }
        }

        open fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>): Any? = when {
            name == "equals" -> proxy === args[0]
            name == "hashCode" -> System.identityHashCode(proxy)
            name == "toString" -> "stand-in ${proxy.javaClass.interfaces[0].simpleName}"
            name.startsWith("set") -> {
                recorded[name.removePrefix("set")] = if (args.size == 1) args[0] else args
                true
            }
            name.startsWith("get") -> recorded[name.removePrefix("get")]
            name.startsWith("is") -> recorded[name.removePrefix("is")]
            else -> null
        }
    }

    private class Shape(val delegate: Any, val public: Any, val recorder: Recorder)

    private class Kind(val name: String, val names: Map<String, String>, val wrap: (Any) -> Any)

    /** A CameraUpdateFactory call: the update it made. */
    private class CameraMove(val name: String, val args: List<Any?>)

    companion object {

        /** What MapsInitializer would do with Play services: CameraUpdateFactory and BitmapDescriptorFactory work. */
        fun initializeFactories() {
            CameraUpdateFactory.zza(proxy<ICameraUpdateFactoryDelegate>(object : Recorder() {
                override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>) =
                    if (returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(CameraMove(name, args))
                    else super.answer(proxy, name, args, returnType)
            }))
            // A bitmap descriptor keeps what it was made from: the bitmap, resource id, hue, name.
            BitmapDescriptorFactory.zza(proxy<BitmapDescriptorFactoryDelegate>(object : Recorder() {
                override fun answer(proxy: Any, name: String, args: List<Any?>, returnType: Class<*>) =
                    if (returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(args.firstOrNull() ?: "default marker")
                    else super.answer(proxy, name, args, returnType)
            }))
        }

        private inline fun <reified T> proxy(handler: InvocationHandler): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), handler) as T

        /** null for a Java parameter that is annotated non-null but takes it (ObjectWrapper.wrap). */
        @Suppress("UNCHECKED_CAST")
        private fun <T> javaNull(): T = null as T

        /** Pairs of (delegate method, the public method that calls it). */
        private fun table(pairs: String) = pairs.split(" ").chunked(2).associate { (obfuscated, public) -> obfuscated to public }

        private val kinds: Map<Class<*>, Kind> = mapOf(
            MarkerDelegate::class.java to Kind("m", table(
                "zzd getAlpha zze getRotation zzf getZIndex zzg hashCode zzi getTag zzj getPosition zzk getId " +
                    "zzl getSnippet zzm getTitle zzn hideInfoWindow zzo remove zzp setAlpha zzq setAnchor " +
                    "zzr setDraggable zzs setFlat zzt setIcon zzv setInfoWindowAnchor zzw setPosition " +
                    "zzx setRotation zzy setSnippet zzz setTag zzA setTitle zzB setVisible zzC setZIndex " +
                    "zzD showInfoWindow zzE equals zzF isDraggable zzG isFlat zzH isInfoWindowShown zzI isVisible"
            )) { Marker(it as MarkerDelegate) },
            PolylineDelegate::class.java to Kind("pl", table(
                "zzd getWidth zze getZIndex zzf getColor zzg getJointType zzh hashCode zzi getTag zzj getEndCap " +
                    "zzk getStartCap zzl getId zzm getPattern zzn getPoints zzo getSpans zzp remove " +
                    "zzq setClickable zzr setColor zzs setEndCap zzt setGeodesic zzu setJointType zzv setPattern " +
                    "zzw setPoints zzx setSpans zzy setStartCap zzz setTag zzA setVisible zzB setWidth " +
                    "zzC setZIndex zzD equals zzE isClickable zzF isGeodesic zzG isVisible"
            )) { Polyline(it as PolylineDelegate) },
            CircleDelegate::class.java to Kind("ci", table(
                "zzd getRadius zze getStrokeWidth zzf getZIndex zzg getFillColor zzh getStrokeColor zzi hashCode " +
                    "zzj getTag zzk getCenter zzl getId zzm getStrokePattern zzn remove zzo setCenter " +
                    "zzp setClickable zzq setFillColor zzr setRadius zzs setStrokeColor zzt setStrokePattern " +
                    "zzu setStrokeWidth zzv setTag zzw setVisible zzx setZIndex zzy equals zzz isClickable zzA isVisible"
            )) { Circle(it as CircleDelegate) },
            // GroundOverlay's position is its options' location.
            GroundOverlayDelegate::class.java to Kind("go", table(
                "zzd getBearing zze getHeight zzf getTransparency zzg getWidth zzh getZIndex zzi hashCode " +
                    "zzj getTag zzk getLocation zzl getBounds zzm getId zzn remove zzo setBearing zzp setClickable " +
                    "zzs setImage zzt setLocation zzv setTag zzw setTransparency zzx setVisible zzy setZIndex " +
                    "zzz equals zzA isClickable zzB isVisible"
            )) { GroundOverlay(it as GroundOverlayDelegate) },
            TileOverlayDelegate::class.java to Kind("to", table(
                "zzd getTransparency zze getZIndex zzf hashCode zzg getId zzh clearTileCache zzi remove " +
                    "zzj setFadeIn zzk setTransparency zzl setVisible zzm setZIndex zzn equals zzo getFadeIn zzp isVisible"
            )) { TileOverlay(it as TileOverlayDelegate) },
        )
    }
}
