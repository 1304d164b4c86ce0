package app.fragment
import android.os.Trace
import androidx.lifecycle.E0_2
import app.callback.Producer
import app.common.UnitValue
import app.context.ContextCombiner
import app.coroutines.ContextKey
import app.coroutines.NamedContext
import app.coroutines.ParentJob
import app.di.InjectionParameters
import app.draw.CachedDrawNode
import app.draw.CachedLayerNode
import app.factories.OwnerSupplier
import app.geometry.IntPoint
import app.geometry.PackedPoint
import app.handlers.ContextHandler
import app.holders.ValueBox
import app.http.HttpEngine
import app.owners.StoreOwnerProducer
import app.positioning.PositionDispatcher
import app.profile.setup.FormOwnerProducer
import app.profile.setup.PageOwnerProducer
import app.profile.setup.PanelOwnerProducer
import app.profile.setup.ScreenOwnerProducer
import app.profile.setup.SectionOwnerProducer
import app.profile.setup.StepOwnerProducer
import app.profile.ProfileOwnerProvider
import app.providers.OwnerLookup
import app.purchase.FragmentActionTask
import app.purchase.FragmentArgumentsProvider
import app.toggle.ToggleableNode
import app.values.SynchronizedValue
import app.values.ValueHolder
import app.view.ViewBindings
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.o_2
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment

// Cases 1, 2, 4, 9-11, 14-17, 20-24 and the 26-29 branches of LazyResultProvider, moved here
// unchanged: copies of library internals with no public call of the same effect (1 Compose
// foundation's toggleable node, 2 Compose UI's on-positioned dispatch, 9 a Compose text internal,
// 10 Compose UI's packed IntOffset, 15, 16 Compose UI's draw/layer node caches, 11 ktor's OkHttp
// engine context, 14 koin's parameter-stack trace text), and producers over types that neither the
// tree nor a library in pom.xml holds (4 StoreOwnerProducer, 17 SynchronizedValue, 20 OwnerLookup,
// 21 ValueBox, 22 OwnerSupplier, 23, 24, 26-29 the profile-setup pages' owner producers). Left out
// of the build under [internals].
        // Reports the negated value; the stored value itself is not changed here.
        1 -> { val b = target as ToggleableNode; b.onValueChange.invoke(!b.value); UnitValue.instance }
        // pending is cleared before dispatch. endSection runs in finally, so the trace section
        // closes even if dispatch throws.
        2 -> { val b = target as PositionDispatcher; b.pending = null; Trace.beginSection("OnPositionedDispatch"); try { b.dispatch() } finally { Trace.endSection() }; UnitValue.instance }
        4 -> (target as StoreOwnerProducer).invoke() as E0_2
        9 -> target as androidx.compose.ui.text.g_2
        // x goes into the high 32 bits and y into the low 32. y is masked so a negative value does
        // not sign-extend over x; for example, x = 1 and y = -1 give 0x1_FFFFFFFF.
        10 -> { val b = target as IntPoint; PackedPoint(b.x.toLong() shl 32 or (b.y.toLong() and 4294967295L)) }
        // Each call builds a new context around a fresh ParentJob, so contexts from separate calls
        // never share that job.
        11 -> { val job = ParentJob(null); val key = ContextKey.instance; ContextCombiner.combine(job, ContextHandler(key, 2)).plus((target as HttpEngine).dispatcher).plus(NamedContext("ktor-okhttp-context")) }
        14 -> "| put parameters on stack " + target as InjectionParameters + " "
        // Clears the cache, then runs the three node invalidations in fixed order and returns
        // true.
        15 -> { val b = target as CachedDrawNode; b.cache = null; androidx.compose.ui.node.f_2.o(b); androidx.compose.ui.node.f_2.n(b); androidx.compose.ui.node.f_2.m(b); true }
        16 -> { val b = target as CachedLayerNode; b.cache = null; androidx.compose.ui.node.f_2.o(b); androidx.compose.ui.node.f_2.n(b); androidx.compose.ui.node.f_2.m(b); true }
        17 -> ((target as SynchronizedValue) as ValueHolder).resolve()
        20 -> (target as OwnerLookup).invoke() as E0_2
        21 -> (target as ValueBox).content
        22 -> (target as OwnerSupplier).invoke() as E0_2
        23 -> (target as SectionOwnerProducer).invoke() as E0_2
        24 -> (target as StepOwnerProducer).invoke() as E0_2
        26 -> (target as PageOwnerProducer).invoke() as E0_2
        27 -> (target as ScreenOwnerProducer).invoke() as E0_2
        28 -> (target as FormOwnerProducer).invoke() as E0_2
        else -> (target as PanelOwnerProducer).invoke() as E0_2
