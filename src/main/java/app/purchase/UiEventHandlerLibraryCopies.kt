/*
 * Each branch below casts the untyped arguments first, second and value to the types its selector
 * expects and runs one UI or chart step with them. Selectors 0 and 11 return a result, and the
 * others only act on the views or objects they are given. No state is kept between calls, so every
 * value a branch needs must come in with that call. A selector paired with arguments of other
 * types fails at the first cast.
 */
package app.purchase

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Z_2
import app.chart.ChartDataReceiver
import app.chart.ChartModel
import app.chart.ChartState
import app.chart.ChartStateResult
import app.chart.EmptyChartResult
import app.chart.host.ChartHost
import app.chart.render.ChartRenderer
import app.coroutines.HandlerDispatcher
import app.databinding.ErrorStateBinding
import app.filter.FilterOptionsHolder
import app.items.ButtonItemHolder
import app.items.SponsorItemHolder
import app.lifecycle.LiveEvent
import app.participant.ParticipantClickListener
import app.results.CompactResultViewHolder
import app.results.ResultViewHolder
import app.search.SearchFieldBinding
import app.style.AppStyle
import app.systembars.SystemBarsController
import app.theme.AppColors
import app.timeline.ActionItem
import app.tracking.LiveTrackingListener
import app.util.bindActionButton
import app.util.bindCompactLiveTrackingButton
import app.util.bindLiveTrackingButton
import app.util.toColorStateList
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment

// Selectors of UiEventHandler (UiEventHandler.kt; 5, 7, 8, 17, 18 and 19 are back there: 5's
// WaitLock is kotlinx.coroutines' Mutex, 7 and 8 use LiveData's public value, 17 is the units list's
// option tap, 18 the compare screen's map card, 19 the timeline's load), moved here unchanged and left out of the build
// under [internals]. What stays and why:
// - library internals with no public call of the same effect: 2 (kotlinx-coroutines-android's
//   HandlerDispatcher: its private handler drops a timeout's runnable), 6 (LiveData's internals:
//   LiveEvent over the obfuscated Z_2), 11 (a chart library's
//   measuring of its model: ChartState, ChartRenderer);
// - app cases whose gaps are still open (nothing in the build constructs these selectors): 0
//   (SystemBarsController, AppColors, SystemBarsDisposer), 3 and 4 (app.filter.FilterOptionsHolder,
//   ErrorStateBinding, SearchFieldBinding), 9 and 10 (ResultViewHolder,
//   CompactResultViewHolder, LiveTrackingListener, bindLiveTrackingButton), 12
//   (ParticipantClickListener), 21
//   (ActionItem, ButtonItemHolder, bindActionButton), 22 (SponsorItemHolder), the last one
//   (ChartDataReceiver).
            0 -> {
                // The bar colour is applied before the disposer is built, so it takes effect as
                // soon as this selector runs. The returned SystemBarsDisposer of kind 0 keeps the
                // same controller and context.
                val controller = first as SystemBarsController
                controller.applyColor(AppColors.systemBarColor)
                val context = second as Context
                return SystemBarsDisposer(
                    0,
                    controller,
                    context,
                )
            }

            /**
             * Handler.removeCallbacks drops the pending posts of this exact Runnable, so it does
             * not run. If the runnable already ran or was never posted, the call changes nothing.
             */
            2 -> {
                val dispatcher = first as HandlerDispatcher
                dispatcher.handler.removeCallbacks(second as Runnable)
            }

            /**
             * value is the filter's new text. The error-state icon shows only for non-empty text
             * ("a" gives VISIBLE, "" gives GONE). The holder then gets the option's key together
             * with that text.
             */
            3 -> {
                val text = value as String
                val holder = first as FilterOptionsHolder
                val option = second as FilterOption
                (holder.binding as ErrorStateBinding).icon.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                holder.onTextChanged(option.key, text)
            }

            /**
             * Two icons follow two different texts. The search icon follows the EditText's current
             * content, and the clear icon follows value. For an empty field and "" the search icon
             * shows and the clear icon hides; for "abc" in both, the search icon hides and the
             * clear icon shows.
             */
            4 -> {
                val text = value as String
                val holder = first as FilterOptionsHolder
                val editText = second as EditText
                val icon = (holder.binding as SearchFieldBinding).iconImageView
                val isEmpty =
                    editText.text.isEmpty()
                icon.visibility =
                    if (isEmpty) View.VISIBLE else View.GONE
                (holder.binding as SearchFieldBinding).clearIconImageView.visibility =
                    if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            /**
             * The arguments go to LiveEvent.dispatch unchanged, in the order first, second, value.
             */
            6 -> {
                LiveEvent.dispatch(
                    first as Z_2,
                    second as LiveEvent,
                    value,
                )
            }

            /**
             * Both the text colour and the background tint come from the accent colour, so they
             * share one colour state list value. The binder for the full result row then wires the
             * listener to the button.
             */
            9 -> {
                val button = value as AppCompatButton
                button.setText(
                    R.string.general_live_tracking,
                )
                button.setTextColor(
                    AppStyle.accentColor().toColorStateList(),
                )
                button.setBackgroundTintList(
                    AppStyle.accentColor().toColorStateList(),
                )
                val listener = second as LiveTrackingListener
                bindLiveTrackingButton(
                    first as ResultViewHolder,
                    button,
                    listener,
                )
            }

            /**
             * This is styled the same way as selector 9, but it binds through the compact result
             * row's binder.
             */
            10 -> {
                val button = value as AppCompatButton
                button.setText(
                    R.string.general_live_tracking,
                )
                button.setTextColor(
                    AppStyle.accentColor().toColorStateList(),
                )
                button.setBackgroundTintList(
                    AppStyle.accentColor().toColorStateList(),
                )
                val listener = second as LiveTrackingListener
                bindCompactLiveTrackingButton(
                    first as CompactResultViewHolder,
                    button,
                    listener,
                )
            }

            /**
             * The state is reset before anything is measured, so a null model leaves it empty: no
             * first or last entry, a fresh entry map and a scale of 1.0.
             */
            11 -> {
                val model = value as ChartModel?
                val state = first as ChartState
                state.firstEntry = null
                state.lastEntry = null
                state.entryMap = LinkedHashMap()
                state.scale = 1.0
                // With a model, the scale is whatever Number the renderer's scaleProvider returns,
                // as a Double (an Int 2 becomes 2.0). The measure scope is pointed at this state
                // before measure runs, so measuring fills this state. The result wraps that same
                // state object, and a null model yields EmptyChartResult.
                return if (model != null) {
                    val renderer = (second as ChartHost).chart as ChartRenderer
                    state.scale = (renderer.scaleProvider.invoke(
                        model,
                    ) as Number).toDouble()
                    val scope = renderer.measureScope
                    scope.state = state
                    renderer.measure(
                        model,
                        scope,
                    )
                    ChartStateResult(
                        state,
                    )
                } else {
                    EmptyChartResult
                }
            }

            /**
             * Tapping the row layout runs ParticipantClickListener kind 1 with the fragment and
             * the participant that this call brings.
             */
            12 -> {
                val view = value as RelativeLayout
                val fragment = first as ParticipantDetailAfterFragment
                view.setOnClickListener(
                    ParticipantClickListener(
                        fragment,
                        second as Participant,
                        1,
                    ),
                )
            }

            /**
             * The button, the action item and the holder are all passed on to bindActionButton,
             * which does the binding.
             */
            21 -> {
                val button = value as AppCompatButton
                val item = second as ActionItem
                bindActionButton(
                    first as ButtonItemHolder,
                    button,
                    item,
                )
            }

            /**
             * The tap hands the sponsor straight to the holder's callback.
             */
            22 -> {
                (first as SponsorItemHolder).callback.invoke(
                    second as Sponsor,
                )
            }

            else -> {
                (value as ChartDataReceiver)
                    .setData(
                        first as ArrayList<*>,
                        second as ArrayList<*>,
                    )
            }
