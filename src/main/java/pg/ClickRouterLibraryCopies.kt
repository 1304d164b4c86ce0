package pg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.s0_2
import cards.CardAdapter
import detail.DetailViewModel
import detail.LoadByIdTask
import itemlists.ItemListAdapter
import java.io.IOException
import keys.KeySelector
import kotlin.coroutines.EmptyCoroutineContext
import lazycontent.IndexedItemContent
import lazykeys.IndexedKey
import lazylist.IndexedContentType
import nu.veldezo.event_core.data.model.Participant
import racestate.DefaultStateLoader
import racestate.MappedStateLoader
import racestate.ParticipantViewModel
import racestate.RaceStateWhenMappings
import sorting.SortComparator

// Cases of ClickRouter (pg/ClickRouter.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - a library internal with no public call: 13 (sets a field of the library's internal class x3.e_2);
// - app cases whose gaps stay open (nothing in the build or the first
//   commit constructs these kinds, and their lines do not say what the classes they name do):
//   1 (racestate.*: a participant's race state picks one of two liveData loaders, DefaultStateLoader
//   or MappedStateLoader, whose bodies no file holds), 5 (itemlists.ItemListAdapter) and 12
//   (cards.CardAdapter): list adapters with an onItemClick over currentList, as kinds 2 and 3 are
//   for the tree's ShortcutAdapter and SponsorAdapter; no other tree adapter has that pair (the
//   tree's ShortcutListAdapter and HeaderItemsAdapter click through their own lambdas) and no line
//   says what rows they draw; 7 (Compose's lowered items() with IndexedKey, IndexedContentType,
//   IndexedItemContent, SortComparator(11), KeySelector(1): a sorted lazy list whose row content,
//   key and sort no file holds); 11 (DetailViewModel with a store.select(id) and LoadByIdTask:
//   no tree view model loads by id into a store).
            // A null participant, state or raceState yields -1 and a LiveData holding null, and no
            // loader starts.
            1 -> {
                val participant = p0 as Participant?
                val raceState = participant?.state?.raceState
                val branch = if (raceState == null) {
                    -1
                } else {
                    RaceStateWhenMappings.`$SwitchMap$nu$veldezo$event_core$data$model$RaceState`[raceState.ordinal]
                }
                return if (branch != -1) {
                    val context = EmptyCoroutineContext
                    val viewModel = target as ParticipantViewModel
                    // A mapping value of 1 selects MappedStateLoader, and every other value except
                    // -1 selects DefaultStateLoader.
                    if (branch != 1) {
                        s0_2.m(context, DefaultStateLoader(viewModel, null))
                    } else {
                        s0_2.m(context, MappedStateLoader(viewModel, null))
                    }
                } else {
                    MutableLiveData(null)
                }
            }

            5 -> {
                val position = p0 as Int
                val adapter = target as ItemListAdapter
                val item = adapter.currentList[position]
                adapter.onItemClick.invoke(item)
                return Unit
            }

            7 -> {
                val scope = p0 as x0.f_2
                // Key, content type and content all index this one sorted copy, so their positions
                // line up.
                val sorted = (target as ArrayList<Any?>).sortedWith(SortComparator(11))
                val selector = KeySelector(1)
                val count = sorted.size
                val key = IndexedKey(28, selector, sorted)
                val contentType = IndexedContentType(sorted, 4)
                val content = IndexedItemContent(sorted, 1)
                scope.k(count, key, contentType, S0.c_2(-632812321, content, true))
                return Unit
            }

            11 -> {
                // A null id throws NullPointerException before any loading is launched.
                val id = p0 as Long?
                val longValue = id!!
                val viewModel = target as DetailViewModel
                // Loading runs in the view model scope, and the selection is returned at once
                // without waiting for it.
                Kd.z_2.A(s0_2.l(viewModel), null, null, LoadByIdTask(viewModel, longValue, null), 3)
                return viewModel.store.select(id)
            }

            12 -> {
                val position = p0 as Int
                val adapter = target as CardAdapter
                val onItemClick = adapter.onItemClick
                val item = adapter.currentList[position]
                onItemClick.invoke(item)
                return Unit
            }

            13 -> {
                // Any IOException only sets k on the target; the exception itself is not
                // inspected.
                val exception = p0 as IOException
                (target as x3.e_2).k = true
                return Unit
            }

