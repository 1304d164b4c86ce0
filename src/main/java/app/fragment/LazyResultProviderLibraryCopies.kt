package app.fragment
import android.os.Trace
import androidx.lifecycle.E0_2
import app.callback.Producer
import app.common.UnitValue
import app.context.ContextCombiner
import app.coroutines.ContextKey
import app.coroutines.NamedContext
import app.coroutines.ParentJob
import app.draw.CachedDrawNode
import app.draw.CachedLayerNode
import app.geometry.IntPoint
import app.geometry.PackedPoint
import app.handlers.ContextHandler
import app.holders.ValueBox
import app.http.HttpEngine
import app.positioning.PositionDispatcher
import app.profile.ProfileOwnerProvider
import app.purchase.FragmentActionTask
import app.purchase.FragmentArgumentsProvider
import app.toggle.ToggleableNode
import app.view.ViewBindings
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.o_2
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment

// Cases 1, 2, 9-11, 15, 16 and 21 of LazyResultProvider, moved here unchanged: copies of library
// internals with no public call of the same effect (1 Compose foundation's toggleable node, 2 Compose
// UI's on-positioned dispatch, 9 a Compose text internal (obfuscated), 10 Compose UI's packed
// IntOffset over its internal point holder, 15, 16 Compose UI's draw/layer node caches, 11 ktor's
// OkHttp engine context, built from its internal job and context keys) and 21 (a library value
// box, ValueBox, whose owner nothing in the tree or in pom.xml's public API names). The owner
// producers (4, 20, 22-24, 26-29: app.callback.Producer, as ProviderLambda takes them), koin's
// parameter-stack text (14) and the synchronized lazy (17: Lazy.value) are back in
// LazyResultProvider.kt. Left out of the build under [internals].
        // Reports the negated value; the stored value itself is not changed here.
        1 -> { val b = target as ToggleableNode; b.onValueChange.invoke(!b.value); UnitValue.instance }
        // pending is cleared before dispatch. endSection runs in finally, so the trace section
        // closes even if dispatch throws.
        2 -> { val b = target as PositionDispatcher; b.pending = null; Trace.beginSection("OnPositionedDispatch"); try { b.dispatch() } finally { Trace.endSection() }; UnitValue.instance }
        9 -> target as androidx.compose.ui.text.g_2
        // x goes into the high 32 bits and y into the low 32. y is masked so a negative value does
        // not sign-extend over x; for example, x = 1 and y = -1 give 0x1_FFFFFFFF.
        10 -> { val b = target as IntPoint; PackedPoint(b.x.toLong() shl 32 or (b.y.toLong() and 4294967295L)) }
        // Each call builds a new context around a fresh ParentJob, so contexts from separate calls
        // never share that job.
        11 -> { val job = ParentJob(null); val key = ContextKey.instance; ContextCombiner.combine(job, ContextHandler(key, 2)).plus((target as HttpEngine).dispatcher).plus(NamedContext("ktor-okhttp-context")) }
        // Clears the cache, then runs the three node invalidations in fixed order and returns
        // true.
        15 -> { val b = target as CachedDrawNode; b.cache = null; androidx.compose.ui.node.f_2.o(b); androidx.compose.ui.node.f_2.n(b); androidx.compose.ui.node.f_2.m(b); true }
        16 -> { val b = target as CachedLayerNode; b.cache = null; androidx.compose.ui.node.f_2.o(b); androidx.compose.ui.node.f_2.n(b); androidx.compose.ui.node.f_2.m(b); true }
        21 -> (target as ValueBox).content
