/*
 * Each numbered case casts the shared argument b to a single type and runs one deferred job on it.
 * The jobs drive lifecycle pause and stop events, clear a pending runnable, scan an activity's
 * views for short texts, detach and release video surfaces, and write a string queue to
 * SharedPreferences. Others finish a timed-out service intent, replay a hover-exit event, and run
 * a measure, layout and semantics pass. Cases share no state beyond the object each one receives.
 */
package androidx.camera.core.impl

import android.app.Activity
import android.content.SharedPreferences
import android.os.Trace
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import com.bugsnag.android.AnrPlugin
import com.bugsnag.android.ndk.NativeBridge
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.carousel.CarouselLayoutManager
import com.journeyapps.barcodescanner.BarcodeView
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import analytics.AnalyticsCollector
import analytics.EventAction
import app.transport.callback.CallbackAdapter
import colors.ColorDefaults
import controls.ActivationController
import engine.PlaybackEngine
import icons.BitmapIcons
import maps.MapHandle
import messaging.ServiceIntentRequest
import pending.PendingAction
import platform.ComposeHostView
import platform.SemanticsChecker
import playback.PlaybackController
import player.SurfaceListener
import privacy.SensitiveData
import render.FrameDispatcher
import scanner.ScanTask
import scheduling.WorkTrigger
import settings.CheckRequest
import settings.Checks
import settings.SettingsLoader
import shield.CrashGuard
import storage.PersistedQueue
import suggestions.SuggestionRegistry
import suggestions.ViewClickTracker
import suggestions.ViewHierarchy
import suggestions.ViewScanner
import ui.RunnableSlot
import ui.StateRefresher
import utility.ViewUtility
import video.SurfaceController

// Cases 1-4, 6-22 and 25-28 of K, moved here unchanged: library internals with no public call
// (lifecycle-process's private pause/stop counters, Bugsnag's AnrPlugin and NDK bridge, Material's
// time picker and carousel, the barcode scanner, CameraX, the Facebook SDK's view indexing and
// DeviceAuthDialog cancel, Firebase Messaging's intent timeout and queue persistence, ExoPlayer's
// video surface, Compose UI's hover-exit and semantics checks and accessibility events), and library
// runnables over types that neither the tree nor a library in pom.xml holds and that no app code
// names. Case 24 (close SuccessModalActivity) and 0 (a pending future's cancel, as the public
// Future.cancel) are back in K.kt. Left out of the build under
// [internals].
            1 -> {
                val register = b as androidx.lifecycle.f0_2
                val resumedCount = register.b
                val lifecycle = register.f
                // The pause check runs first, so a c set there lets the stop check pass in the
                // same run; the stop branch also needs the count in a to be zero.
                if (resumedCount == 0) {
                    register.c = true
                    lifecycle.f(Lifecycle.Event.ON_PAUSE)
                }
                if (register.a == 0 && register.c) {
                    lifecycle.f(Lifecycle.Event.ON_STOP)
                    register.d = true
                }
            }
            2 ->
                (b as WorkTrigger).worker.let { buffer ->
                    buffer.scheduled = false
                    buffer.process()
                }
            3 -> AnrPlugin.a(b as AnrPlugin)
            4 -> (b as com.bugsnag.android.r0_2).a()
            6 -> (b as com.google.android.material.timepicker.e_2).i()
            7 -> com.journeyapps.barcodescanner.g_2.a((b as ScanTask).view as BarcodeView)
            8 -> (b as androidx.camera.core.C_2).a()
            9 -> (b as PendingAction).execute()
            10 ->
                (b as RunnableSlot).let { adapter ->
                    val c = adapter.pendingRunnable
                    // The slot is emptied only after run returns, so a runnable that throws stays
                    // in pendingRunnable.
                    if (c != null) {
                        c.run()
                        adapter.pendingRunnable = null
                    }
                }
            11 -> StateRefresher.refresh(b as StateRefresher)
            12 -> (b as NativeBridge).refreshSymbolTable()
            13 ->
                (b as ViewScanner).let { scanner ->
                    if (!CrashGuard.isBlocked(ViewScanner::class.java)) {
                        try {
                            val reference = scanner.activityReference
                            val rootView = ViewUtility.rootViewOf(reference.get() as Activity?)
                            val activity = reference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in ViewHierarchy.collectViews(rootView)) {
                                    // Views that SensitiveData flags are skipped before their text
                                    // is read.
                                    if (SensitiveData.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.textOf(view)
                                    // Only texts of 1 to 300 characters get a click tracker: an
                                    // empty text or one of 301 characters is passed over, while
                                    // "Book" (4) is attached along with the activity's local class
                                    // name.
                                    if (text.length > 0 && text.length <= 300) {
                                        val observedViews = SuggestionRegistry.observedViews
                                        val string = activity.localClassName
                                        ViewClickTracker.attach(view, rootView, string)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // failures while scanning the views are ignored
                        } catch (e: Throwable) {
                            CrashGuard.report(e, ViewScanner::class.java)
                        }
                    }
                }
            14 -> (b as ActivationController).setActive(false)
            15 -> (b as CarouselLayoutManager).w0()
            16 -> SettingsLoader.load(b as SettingsLoader)
            17 ->
                (b as CheckRequest).let { m ->
                    val result = Checks.evaluate(m.subject)
                    m.callback.onResult(result)
                }
            18 ->
                (b as SurfaceController).let { cameraRepository ->
                    val surface = cameraRepository.surface
                    // Every listener's player is detached from the surface before it is released.
                    // The listeners are read from a CopyOnWriteArrayList, so the loop walks a
                    // snapshot.
                    if (surface != null) {
                        val iterator = (cameraRepository.listeners as CopyOnWriteArrayList<SurfaceListener>).iterator()
                        while (iterator.hasNext()) {
                            iterator.next().player.setVideoSurface(null)
                        }
                    }
                    // The texture is released before the surface, and both fields are cleared even
                    // when the surface was already null.
                    cameraRepository.surfaceTexture?.release()
                    surface?.release()
                    cameraRepository.surfaceTexture = null
                    cameraRepository.surface = null
                }
            19 ->
                (b as PlaybackController).let { fVPlayerWrapper ->
                    val callbackAdapter = CallbackAdapter(28, fVPlayerWrapper)
                    (fVPlayerWrapper.engine as PlaybackEngine).enqueue(callbackAdapter)
                }
            20 ->
                (b as PersistedQueue).let { persister ->
                    synchronized(persister.queue as ArrayDeque<String>) {
                        val editor = (persister.preferences as SharedPreferences).edit()
                        val key = persister.key as String
                        // every entry is followed by the separator, including the last one
                        val builder = StringBuilder()
                        for (entry in persister.queue as ArrayDeque<String>) {
                            builder.append(entry)
                            builder.append(persister.separator as String)
                        }
                        // commit writes synchronously while the lock is still held.
                        editor.putString(key, builder.toString()).commit()
                    }
                }
            21 ->
                (b as ServiceIntentRequest).let { challengeCallback ->
                    Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: ${challengeCallback.intent.action} finishing.",
                    )
                    // After the warning, the request's completion is completed with null.
                    challengeCallback.completion.complete(null)
                }
            22 -> (b as DeviceAuthDialog).v()
            25 ->
                (b as ComposeHostView).let { renderer ->
                    renderer.hoverExitPending = false
                    val event = renderer.previousMotionEvent!!
                    if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                        throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                    }
                    // The stored hover-exit event is dispatched again only after it passes the
                    // check above.
                    renderer.dispatchMotionEvent(event)
                }
            26 ->
                (b as SemanticsChecker).let { rootForTest ->
                    Trace.beginSection("measureAndLayout")
                    // Layout runs before the semantics check, each in its own trace section.
                    // endSection sits in finally, so the sections stay balanced if either call
                    // throws.
                    try {
                        rootForTest.view.measureAndLayout(true)
                    } finally {
                        Trace.endSection()
                    }
                    Trace.beginSection("checkForSemanticsChanges")
                    try {
                        rootForTest.checkForSemanticsChanges()
                    } finally {
                        Trace.endSection()
                    }

                    // checkScheduled is reset only after both passes return; if either throws, it
                    // stays true.
                    rootForTest.checkScheduled = false
                }
            27 -> (b as FrameDispatcher).dispatch()
            28 ->
                (b as AnalyticsCollector).let { androidComposeViewAccessibilityDelegateCompat ->
                    androidComposeViewAccessibilityDelegateCompat.sendEvent(
                        androidComposeViewAccessibilityDelegateCompat.currentEventTime(),
                        1028,
                        EventAction(16),
                    )
                    androidComposeViewAccessibilityDelegateCompat.listeners.release()
                }
