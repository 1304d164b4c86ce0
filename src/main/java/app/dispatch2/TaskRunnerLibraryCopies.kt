package app.dispatch2

import Kd.h_2
import Ld.e_2
import M.q_2
import M.s_2
import M.u
import M.v_2
import P1.i_2
import P4.r_2
import P4.y_2
import P4.z_2
import Q4.j_2
import Q4.k_2
import Q4.t_2
import T.p_2
import U6.A_2
import X2.C_2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.camera.core.G_2
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.N_2
import androidx.camera.core.Z_2
import androidx.camera.core.impl.P_2
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.f0_2
import camera.BitmapCallback
import camera.FragmentWrapper
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.w_2
import com.garnoro.close.ui.view.LoadingButton
import drawables.setColorFilterCompat
import fragments.isStarted
import i5.F_2
import listitem.RankingListItem
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Date
import java.util.Objects
import java.util.Timer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Every case of TaskRunner but kind 7, moved here unchanged: Facebook SDK (app events flush, kit
// detection), CameraX image capture and camera-provider binding (24, over the camera FragmentWrapper and
// BitmapCallback that no file holds; its obfuscated calls are camera-lifecycle's ProcessCameraProvider
// and camera-view's PreviewView, libraries neither pom.xml nor the offline repository has, and nothing
// constructs kind 24), ExoPlayer, Firebase measurement, Glide, Material date picker and font-loading
// internals, and the chat SDK's own LoadingButton progress (28; the SDK's view code: the SDK is a
// stand-in in stubs/ whose screens have no such button). Left out of the build under [internals].
            0 -> {
                (receiver as h_2).A(argument as e_2, Unit)
            }
            1 -> {
                val callback = (receiver as q_2).f
                com.bumptech.glide.c_2.e()
                val cap: G_2 = argument as G_2
                // Once callback.g is set, the image is only closed and nothing is forwarded.
                if (callback.g) {
                    cap.close()
                } else {
                    U1_2.j("onImageCaptured() must be called before onFinalResult()", callback.c.b.isDone)
                    callback.a()
                    val request = callback.a
                    // Ownership of cap passes to the kind-5 task on request.b, which closes it
                    // after decoding.
                    request.b.execute(TaskRunner(5, request, cap))
                }
            }
            2 -> {
                val callback = (receiver as q_2).f
                com.bumptech.glide.c_2.e()
                if (callback.g) return
                val request = callback.a
                val image = argument as Bitmap
                request.b.execute(v_2(request, image, 2))
            }
            3 -> {
                val callback = (receiver as q_2).f
                com.bumptech.glide.c_2.e()
                if (callback.g) return
                U1_2.j("onImageCaptured() must be called before onFinalResult()", callback.c.b.isDone)
                callback.a()
                val exception = argument as ImageCaptureException
                com.bumptech.glide.c_2.e()
                val request = callback.a
                request.b.execute(v_2(request, exception, 0))
            }
            4 -> {
                (receiver as u).e.remove(argument as s_2)
            }
            5 -> { // decodes the captured image, rotates it and hands the bitmap on
                val cameraShot = (receiver as M.f_2).c
                Objects.requireNonNull(cameraShot)
                val cap = argument as G_2
                Objects.requireNonNull(cap)
                val buffer: ByteBuffer = cap.j()[0].p()
                (buffer as Buffer).rewind()
                val capacity = buffer.capacity()
                val b = ByteArray(capacity)
                buffer.get(b)
                val bitmap: Bitmap = BitmapFactory.decodeByteArray(b, 0, capacity)
                val rotationDegrees = cap.G().f()
                val matrix = Matrix()
                // Example: a 90-degree rotation turns a 4000x3000 bitmap into a 3000x4000 one.
                // Passing true for the filter smooths the transformed pixels.
                matrix.postRotate(rotationDegrees.toFloat())
                val rotated: Bitmap = Bitmap.createBitmap(
                    bitmap,
                    0, 0, bitmap.width, bitmap.height, matrix, true
                )
                (cameraShot.b as BitmapCallback).invoke(rotated)
                // The image is closed only after its bytes were copied and the rotated bitmap was
                // delivered.
                cap.close()
            }
            6 -> {
                (receiver as i_2).a(null)
                (argument as P1.l_2).cancel(true)
            }
            8 -> {
                val pendingResults: ArrayList<Pair<r_2, z_2>> = (receiver as ArrayList<Pair<r_2, z_2>>)
                val requests: y_2 = argument as y_2
                // Every pending (r_2, z_2) callback runs before any token is updated.
                for (pair in pendingResults) {
                    val second: z_2 = pair.second
                    (pair.first as r_2).a(second)
                }
                // refreshes the current access token from the results of the batch
                for (pendingRequest in requests.d as ArrayList<P4.e_2>) {
                    val token = pendingRequest.b
                    val refreshResult = pendingRequest.a
                    val permissionsCallSucceeded = pendingRequest.c
                    var permissions = pendingRequest.d
                    var declinedPermissions = pendingRequest.e
                    var expiredPermissions = pendingRequest.f
                    val tokenRefreshInProgress: AtomicBoolean = pendingRequest.g.d
                    var newToken = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.d as Long?
                    var graphDomain = refreshResult.e as String?
                    try {
                        val manager = P4.g_2.f
                        if (manager.A().c == null) continue
                        // The current token is compared by identity (!==), not by equality, so an
                        // equal but distinct i skips the refresh.
                        if (manager.A().c?.i !== token.i) continue
                        // This skips the request when nothing changed: the permissions call
                        // failed, no new token came back and the absolute expiry is 0. The
                        // relative field b is not considered here.
                        if (!permissionsCallSucceeded.get() && newToken == null && expiresAt == 0) continue
                        var expires = token.a
                        // The absolute expiry in seconds wins over the relative one. Example: a =
                        // 2000 gives 2,000,000 ms after the epoch. With a = 0 and b = 3600, the
                        // expiry is one hour from now.
                        if (refreshResult.a != 0) {
                            expires = Date(refreshResult.a * 1000L)
                        } else if (refreshResult.b != 0) {
                            val now = Date().time
                            expires = Date(refreshResult.b * 1000L + now)
                        }
                        if (newToken == null) {
                            newToken = token.e
                        }
                        // When the permissions call did not succeed, all three permission sets are
                        // taken from the old token.
                        if (!permissionsCallSucceeded.get()) {
                            permissions = token.b
                        }
                        if (!permissionsCallSucceeded.get()) {
                            declinedPermissions = token.c
                        }
                        if (!permissionsCallSucceeded.get()) {
                            expiredPermissions = token.d
                        }
                        val dataAccessExpiration =
                            if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else token.j
                        if (graphDomain == null) {
                            graphDomain = token.k
                        }
                        manager.A().c(
                            P4.b_2(
                                newToken, token.h, token.i, permissions, declinedPermissions,
                                expiredPermissions, token.f, expires, Date(), dataAccessExpiration, graphDomain
                            ),
                            true
                        )
                    } finally {
                        // Kotlin runs this finally block on each continue above as well, so the
                        // in-progress flag is cleared for skipped requests too, not only for
                        // refreshed ones.
                        tokenRefreshInProgress.set(false)
                    }
                }
            }
            9 -> {
                val this_: Q4.b_2 = receiver as Q4.b_2
                val messageBuilder1: Q4.f_2 = argument as Q4.f_2
                // This body runs only when n5.a_2.b returns false for j_2. Any Throwable is handed
                // to n5.a_2.a and does not propagate.
                if (!n5.a_2.b(j_2::class.java)) {
                    try {
                        val eventStore = j_2.a
                        // The event is appended to the store under the store's own lock.
                        synchronized(eventStore) {
                            val appEventsLoggerImpl =
                                eventStore.d(this_)
                            appEventsLoggerImpl?.a(messageBuilder1)
                        }
                        // With EXPLICIT_ONLY the threshold flush never happens, but the else
                        // branch still schedules the 15-second task when none is pending. The
                        // flush fires on the 101st stored event.
                        if (O9.c_2.y() !=
                            FlushBehavior.EXPLICIT_ONLY &&
                            j_2.a.c() > 100
                        ) {
                            j_2.d(FlushReason.EVENT_THRESHOLD)
                        } else if (j_2.c == null) {
                            j_2.c = j_2.b.schedule(
                                j_2.d,
                                15,
                                TimeUnit.SECONDS
                            )
                        }
                    } catch (t: Throwable) {
                        n5.a_2.a(t, j_2::class.java)
                    }
                }
            }
            10 -> {
                val this_: Q4.b_2 = receiver as Q4.b_2
                val users1: t_2 = argument as t_2
                if (!n5.a_2.b(j_2::class.java)) {
                    try {
                        k_2.M(this_, users1)
                    } catch (t: Throwable) {
                        n5.a_2.a(t, j_2::class.java)
                    }
                }
            }
            11 -> { // records which SDK kits are present
                val applicationContext: Context = receiver as Context
                val internalAppEventsLogger: Q4.l_2 = argument as Q4.l_2

                // This array and facebookLibName are parallel: entry i of each maps to bit i of
                // the mask. They must keep the same length and order, because facebookLibName is
                // indexed by the loop over this array.
                val facebookSdkNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )

                val facebookLibName = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )

                val params = Bundle()
                var bitmask = 0
                var bitmaskIndex = 0

                while (bitmaskIndex < facebookSdkNames.size) {
                    try {
                        Class.forName(facebookSdkNames[bitmaskIndex])
                        params.putInt(facebookLibName[bitmaskIndex], 1)
                        bitmask = bitmask or (1 shl bitmaskIndex)
                    } catch (ex: ClassNotFoundException) {
                        // class not found means kit not included
                    }

                    bitmaskIndex++
                }
                val preferences: SharedPreferences =
                    applicationContext.getSharedPreferences("com.facebook.sdk.appEventPreferences",
                        0)
                // Nothing is logged unless the mask differs from the stored value, which defaults
                // to 0. With no kits found, the mask is 0, so nothing is stored or logged.
                // Example: only Core and Login present gives a mask of 0b11 = 3, with
                // core_lib_included and login_lib_included set to 1.
                if (preferences.getInt("kitsBitmask", 0) !=
                    bitmask) {
                    // apply() writes asynchronously, without blocking this thread.
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    internalAppEventsLogger.g(params, "fb_sdk_initialize")
                }
            }
            12 -> {
                val rootView = receiver as View
                val viewIndexer = argument as R4.d_2
                if (!n5.a_2.b(R4.d_2::class.java)) {
                    try {
                        // Only EditText roots are indexed; other views are ignored.
                        if (rootView is EditText) {
                            viewIndexer.b(rootView)
                        }
                    } catch (t: Throwable) {
                        n5.a_2.a(t, R4.d_2::class.java)
                    }
                }
            }
            13 -> {
                val eventsToPersist = argument as List<Any>
                val transformedEvents = S4.l_2.a
                val key = receiver as Int
                // The events are re-inserted only for keys that are not yet transformed but are
                // listed in S4.l_2.b. After 5 re-insertions, the list is cleared and the counter
                // is reset instead.
                if (!transformedEvents.contains(key) &&
                    S4.l_2.b.contains(key)) {
                    if (S4.l_2.e >= 5) {
                        S4.l_2.b().clear()
                        S4.l_2.e = 0
                    } else {
                        // Inserting at index 0 places the persisted events ahead of those already
                        // in the list.
                        S4.l_2.b().addAll(0, eventsToPersist)
                        S4.l_2.e++
                    }
                }
            }
            14 -> {
                val this_ = receiver as T.g_2
                val listener = argument as T.a_2
                this_.k.add(listener)
            }
            15 -> {
                val processor: T.g_2 = receiver as T.g_2
                val executor = processor.c
                val provider: p_2 = argument as p_2
                val surface = provider.f(
                    executor, P.d_2(
                        1,
                        processor, provider
                    )
                )
                processor.a.n(surface)
                // The surface is stored under its provider so it can be found from that provider
                // later.
                processor.h.put(provider, surface)
            }
            16 -> {
                val processor: T.g_2 = receiver as T.g_2
                processor.i++
                val renderer = processor.a
                V.h_2.d(renderer.c as AtomicBoolean, true)
                V.h_2.c(renderer.e as Thread)
                val surfaceTexture = SurfaceTexture(renderer.a)
                val request: Z_2 = argument as Z_2
                val size = request.b
                // The buffer size follows the requested resolution, so the producer writes frames
                // at that size.
                surfaceTexture.setDefaultBufferSize(size.width,
                    size.height)
                val surface = Surface(surfaceTexture)
                val onCompleteListener = Cf.i_2(4, processor, request)
                val executor = processor.c
                request.b(executor, onCompleteListener)
                request.a(surface, executor,
                    T.f_2(
                        processor, request, surfaceTexture, surface
                    )
                )
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d)
            }
            17 -> {
                val output = receiver as p_2
                val listener = argument as AtomicReference<*>
                (listener.get() as m2.a_2).accept(androidx.camera.core.i_2(output))
            }
            18 -> {
                val buttonName = receiver as String
                val bundle = argument as Bundle
                if (!n5.a_2.b(T4.c_2::class.java)) {
                    try {
                        val context = P4.p_2.a()
                        Q4.l_2(
                            context,
                            null
                        ).d(bundle, buttonName)
                    } catch (t: Throwable) {
                        n5.a_2.a(t, T4.c_2::class.java)
                    }
                }
            }
            19 -> {
                val this_: T4.l_2 = receiver as T4.l_2
                val tracker: T4.k_2 = argument as T4.k_2
                if (!n5.a_2.b(T4.l_2::class.java)) {
                    try {
                        try {
                            // Only one timer runs at a time: the old one is cancelled first.
                            // Clearing d means the next hash comparison in kind 20 cannot match,
                            // so the next path is always sent.
                            this_.c?.cancel()
                            this_.d = null
                            val timer = Timer()
                            // The tracker runs immediately, then every 1000 ms.
                            timer.scheduleAtFixedRate(
                                tracker, 0L,
                                1000L
                            )
                            this_.c = timer
                        } catch (e: Exception) {
                            Log.e(T4.l_2.e, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        n5.a_2.a(t, T4.l_2::class.java)
                    }
                }
            }
            20 -> {
                val pathID = receiver as String
                val indexer = argument as T4.l_2
                if (!n5.a_2.b(T4.l_2::class.java)) {
                    try {
                        val data = pathID.toByteArray(Hd.c_2.a)
                        val newHash = F_2.v("MD5", data)
                        val accessToken = k_2.E()
                        // A request goes out when the MD5 of pathID is null or differs from the
                        // last hash kept in indexer.d. Repeating the same path sends nothing.
                        if (newHash == null || newHash != indexer.d) {
                            indexer.b(k_2.p(pathID, accessToken, P4.p_2.b()),
                                newHash)
                        }
                    } catch (t: Throwable) {
                        n5.a_2.a(t, T4.l_2::class.java)
                    }
                }
            }
            21 -> {
                val this_: U.e_2 = receiver as U.e_2
                this_.e++
                val request: Z_2 = argument as Z_2
                val renderer = this_.a
                V.h_2.d(renderer.c as AtomicBoolean, true)
                V.h_2.c(renderer.e as Thread)
                val isPrimary = request.e
                val textureId =
                    if (isPrimary) renderer.n else renderer.o

                val surfaceTexture = SurfaceTexture(textureId)
                val size = request.b
                surfaceTexture.setDefaultBufferSize(size.width,
                    size.height)
                val surface = Surface(surfaceTexture)
                val txListener = U.d_2(
                    this_, surfaceTexture, surface
                )
                request.a(surface, this_.c, txListener)
                // Primary requests use texture n and are kept in i with no frame listener. Other
                // requests use texture o, are kept in j, and only they get a frame listener on
                // handler d.
                if (isPrimary) {
                    this_.i = surfaceTexture
                } else {
                    this_.j = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(this_, this_.d)
                }
            }
            22 -> {
                val this_: U.e_2 = receiver as U.e_2
                val executor = this_.c
                val provider: p_2 = argument as p_2
                val surface = provider.f(
                    executor, P.d_2(
                        2,
                        this_, provider
                    )
                )
                this_.a.n(surface)
                this_.h.put(provider, surface)
            }
            23 -> {
                val this_: A_2 = receiver as A_2

                val loadControl = this_.q
                val manifest = argument as y6.s_2

                // x is the manifest itself only when q is null.
                this_.x =
                    if (loadControl == null) manifest else A6.b_2(-9223372036854775807L)

                this_.y = manifest.i()
                this_.z =
                    !this_.E && manifest.i() == -9223372036854775807L
                this_.A =
                    if (this_.z) 7 else 1

                this_.g.r(this_.y, manifest.c(),
                    this_.z)
                // this_.u() is called only while the flag u is false.
                if (!this_.u) {
                    this_.u()
                }
            }
            24 -> { // binds the preview use case once the camera provider is ready
                val cameraProvider = (receiver as O.b_2)
                    .get() as d0.f_2
                val this_: FragmentWrapper = argument as FragmentWrapper
                this_.cameraProvider = cameraProvider
                // The 1024x1024 target size is stored under P_2.f3 in the builder config.
                val targetSize = Size(1024, 1024)
                val builder = X.e_2()
                builder.b.n(P_2.f3, targetSize)
                val resolutionSelector =
                    c0_2.b(
                        builder.b
                    )
                val useCaseConfig =
                    f0_2(
                        resolutionSelector
                    )
                P_2.w(useCaseConfig)
                val imageCapture =
                    N_2(
                        useCaseConfig
                    )
                imageCapture.p = N_2.w
                imageCapture.B(this_.previewView.surfaceProvider)

                try {
                    cameraProvider.f()
                    val result = cameraProvider.c(
                        this_.lifecycleOwner, this_.selectorRef.a_3 as androidx.camera.core.q_2,
                        imageCapture, this_.useCase
                    )
                    // The callback runs before camera is assigned, so during the callback
                    // this_.camera still holds the previous value.
                    this_.onCameraBound.invoke(result)
                    this_.camera = result
                } catch (e: Exception) {
                    Ti.a_2.a.d(e, "Use case binding failed")
                }
            }
            25 -> {
                val runnable = receiver as Runnable
                val releasable = argument as C_2
                try {
                    runnable.run()
                } finally {
                    releasable.a()
                }
            }
            26 -> {
                val this_: X8.n_2 = receiver as X8.n_2
                val provider: h9.a_2 = argument as h9.a_2
                // b holds the sentinel X8.n_2.d until a provider is set, so any other value means
                // provide() already ran.
                if (this_.b !== X8.n_2.d) {
                    throw IllegalStateException(
                        "provide() can be called only once."
                    )
                }
                // The swap happens under the lock: the handler is taken from a, a is cleared and
                // the provider is stored.
                val handler = synchronized(this_) {
                    val previous = this_.a
                    this_.a = null
                    this_.b = provider
                    previous
                }
                // This throws NullPointerException when a held no handler.
                Objects.requireNonNull(handler)
            }
            27 -> {
                val this_: X8.m_2 = receiver as X8.m_2
                val provider: h9.a_2 = argument as h9.a_2
                synchronized(this_) {
                    // Until b exists, providers are queued in a. After that, provider.get() is
                    // called immediately and its value is added.
                    if (this_.b == null) {
                        this_.a.add(provider)
                    } else {
                        this_.b!!.add(provider.get())
                    }
                }
            }
            28 -> { // shows the progress indicator in place of the button text
                val this_: LoadingButton = receiver as LoadingButton
                val context_: Context = argument as Context
                val binding = this_.binding

                (binding.button as MaterialButton).text = ""
                (binding.progressBar as ProgressBar).let {
                    val indeterminateDrawable: Drawable = it.indeterminateDrawable
                    indeterminateDrawable.setColorFilterCompat(
                        context_.getColor(android.R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    it.visibility = View.VISIBLE
                }
            }
            else -> {
                (receiver as a2.l_2).onFontRetrieved(argument as Typeface)
            }
        }
    }
}
