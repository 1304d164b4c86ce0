package app.purchase

import androidx.lifecycle.S_2
import androidx.lifecycle.W_2
import androidx.lifecycle.X_2
import app.callback.Consumer
import app.compose.ComposableLambda
import app.explore.EventItemContent
import app.explore.ExploreUiState
import app.explore.LoadingItemContent
import app.lazy.LazyListScope
import app.lazykeys.IndexedLambda
import app.model.DisplayOptions
import app.observers.ObserverAdapter
import app.selectors.SelectorLambda
import app.sources.MediatorLambda
import kotlin.jvm.internal.z_2
import nu.veldezo.event_core.feature.explore.ExploreFragment

// Cases of ListContent (ListContent.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - a library internal with no public call of the same effect: 2 (LiveData's switchMap source swap
//   over MediatorLiveData's internal source map: S_2, W_2, X_2, z_2);
// - an app case whose gap is still open (nothing in the build constructs this kind): 1 (the
//   explore list drawn in Compose: ExploreUiState, LoadingItemContent, EventItemContent,
//   SelectorLambda, IndexedLambda, app.lazy.LazyListScope, app.compose.ComposableLambda; the tree's
//   explore screen is a RecyclerView of its own adapters). The last kind (a row of days,
//   DayItemContent = the weather sheet's DaySelector) is back in ListContent.kt.
            1 -> {
                val scope = p1 as LazyListScope
                if ((callback as ExploreUiState).loading) {
                    // While loading, six fixed placeholders are shown instead of the real items,
                    // so the list has a stable height.
                    val placeholders = (1..6).toList()
                    val size = placeholders.size
                    val contentType = ContentTypeLambda(placeholders, 1)
                    val itemContent = LoadingItemContent(placeholders, 0)
                    scope.items(size, null, contentType, ComposableLambda(-632812321, itemContent, true))
                } else {
                    val selector = SelectorLambda(28)
                    val list = items as List<*>
                    val size = list.size
                    // Only the loaded list is keyed, through the selector, so items keep their
                    // identity when the list reorders.
                    val key = IndexedLambda(24, selector, list)
                    val contentType = ContentTypeLambda(list, 2)
                    val itemContent = EventItemContent(list, extra as ExploreFragment, 0)
                    scope.items(size, key, contentType, ComposableLambda(-632812321, itemContent, true))
                }
            }

            2 -> {
                val source = (callback as Consumer).invoke(p1) as S_2?
                val current = items as z_2
                val previous = current.a
                // The sources are compared by identity, so getting the same source again changes
                // nothing.
                if (previous !== source) {
                    val mediator = extra as X_2
                    // The previous source is handled before current.a is overwritten and the new
                    // source is added. A null source only detaches the previous one.
                    if (previous != null) {
                        val oldSource = previous as S_2
                        val removed = mediator.l.e(oldSource) as W_2?
                        if (removed != null) {
                            removed.a.j(removed)
                        }
                    }
                    current.a = source
                    if (source != null) {
                        val onChanged = MediatorLambda(mediator, 9)
                        mediator.l(source, ObserverAdapter(onChanged, 3))
                    }
                }
            }
