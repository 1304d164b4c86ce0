/*
 * Packs one of several deferred actions into a single zero-argument function: the three untyped
 * slots are cast according to kind, and invoke runs the matching branch. Kind 0 centres a route
 * map by placing a round marker and a rendered start pin on the first route point and moving the
 * camera there. Kinds 2 and 3 append overall and gender position chips for a participant to a
 * caller-supplied list, using the after-race and during-race detail fragments for strings. Any
 * other kind, including the 4 set by the secondary constructor, launches a wait in the view model
 * scope and then calls a completion callback.
 */
package app.race.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.maps.util.MapUtils
import app.tracking.ParticipantPassingInfo
import app.tracking.TrackingViewModel
import app.tracking.waitAndRunCoroutine
import app.ui.chips.ChipItem
import bindings.MarkerPinBinding
import com.google.android.gms.maps.model.BitmapDescriptorFactory as BitmapDescriptors
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.mylaps.eventapp.kennedymarssomeren.R
import dialogs.MarkerIconFactory
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.shared.data.model.Gender
import theme.ThemeColors as EventColors
import themeutils.ColorHelper as AttrColors

class MultiTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any {

    /**
     * Builds the kind 4 task, so invoke takes the else branch: it launches the wait for the
     * participant, then calls onDone.
     */
    constructor(
        viewModel: TrackingViewModel,
        participant: Participant,
        onDone: () -> Any?
    ) : this(viewModel, participant, onDone, 4)

    /**
     * Every branch returns Unit except kind 1, which returns the new ScrollAnimation (kind 1 is in
     * MultiTaskLibraryCopies.kt, out of the build).
     */
    override fun invoke(): Any = when (kind) {
        0 -> run {
            // Only the first point of the list is used; an empty list leaves the map untouched and
            // the branch just returns Unit.
            val centerPoint = (first as List<LatLng>).firstOrNull()
            if (centerPoint != null) {
                // third must be a Context and second a RouteMapViewHolder; a null map silently
                // skips each marker and the camera move.
                val context = third as Context
                (second as RouteMapViewHolder).map.let { map ->
                    map?.addMarker(
                        MarkerOptions().apply {
                            icon(
                                MarkerIconFactory.createIcon(context, 6, false)
                            )
                            position(centerPoint)
                            // Centre anchor puts the round icon's middle over the point, while the
                            // pin below is anchored at its bottom edge so its tip touches the same
                            // point.
                            anchor(0.5f, 0.5f)
                        })
                }

                second.map?.addMarker(MarkerOptions().apply {
                    position(centerPoint)
                    icon(
                        run {
                            // Render the start pin layout into a bitmap
                            val pinIcon = Icon.START
                            val iconGenerator = IconGenerator(context)
                            // A null background makes the bitmap contain only the inflated pin,
                            // not IconGenerator's default bubble frame.
                            iconGenerator.setBackground(null)
                            val pinBinding = MarkerPinBinding.inflate(LayoutInflater.from(context))
                            (pinBinding.background as ImageView).imageTintList = EventColors.tintList()
                            val iconView = pinBinding.icon as ImageView
                            iconView.setImageResource(pinIcon.imageRes)
                            val pinRoot = pinBinding.root as FrameLayout
                            iconView.imageTintList =
                                ColorStateList.valueOf(AttrColors.getColorById(R.attr.backgroundColor, pinRoot))
                            // makeIcon draws this inflated view into a bitmap, which becomes the
                            // marker's descriptor.
                            iconGenerator.setContentView(pinRoot)
                            BitmapDescriptors.fromBitmap(iconGenerator.makeIcon())
                        }
                    )
                    anchor(0.5f, 1f)
                })

                // The camera jumps without animation to the same start point, at the zoom chosen
                // by MapUtils.newLatLngZoom.
                second.map?.moveCamera(MapUtils.newLatLngZoom(centerPoint))
            }
            Unit
        }

        // Kind 2: first is a nullable Participant, second the after-race fragment used only for
        // strings, third the list that receives the chips; a null participant adds nothing.
        2 -> run {
            (first as Participant?)?.apply {
                // A missing race or stats falls back to a fresh RaceStats, and each missing count
                // below is shown as 0 in the description.
                val stats: RaceStats = race?.stats ?: RaceStats()
                // Participants with Gender.OTHER get no chips at all, not even the overall one.
                if (gender != Gender.OTHER) {
                    // f holds the gender description; the else case yields null, which becomes an
                    // empty string.
                    val f = (second as ParticipantDetailAfterFragment).run {
                        when (gender) {
                            Gender.MALE -> getString(
                                R.string.participant_detail_gender_position_male_description,
                                stats.male ?: 0
                            )

                            Gender.FEMALE -> getString(
                                R.string.participant_detail_gender_position_female_description,
                                stats.female ?: 0
                            )

                            else -> null
                        }
                    } ?: ""

                    // Unknown positions show as "-": an overall of null gives chip text "-", while
                    // 12 gives "12".
                    val overallPosition = positions.overall?.toString() ?: "-"
                    val overallPositionDescription =
                        (second).getString(
                            R.string.participant_detail_overall_position_description,
                            stats.overall ?: 0
                        )

                    (third as MutableList<Any>).add(
                        ChipItem(
                            4,
                            overallPosition,
                            overallPositionDescription
                        )
                    )
                    // The overall chip (type 4) is added before the gender chip (type 5), so the
                    // list keeps that order.
                    val genderPosition = positions.gender?.toString() ?: "-"
                    (third).add(ChipItem(5, genderPosition, f))
                }
            }
            Unit
        }

        // Kind 3 mirrors kind 2 but reads the participant from a ParticipantPassingInfo and its
        // strings from the during-race fragment; a null info or null participant adds nothing.
        3 -> run {
            (first as ParticipantPassingInfo?)?.participant?.apply {
                val stats: RaceStats = race?.stats ?: RaceStats()
                // Same gender rule as kind 2: OTHER skips both chips.
                if (gender != Gender.OTHER) {
                    val f = (second as ParticipantDetailDuringFragment).run {
                        when (gender) {
                            Gender.MALE -> getString(
                                R.string.participant_detail_gender_position_male_description,
                                stats.male ?: 0
                            )

                            Gender.FEMALE -> getString(
                                R.string.participant_detail_gender_position_female_description,
                                stats.female ?: 0
                            )

                            else -> null
                        }
                    } ?: ""

                    val overallPosition = positions.overall?.toString() ?: "-"
                    val overallPositionDescription =
                        (second).getString(
                            R.string.participant_detail_overall_position_description,
                            stats.overall ?: 0
                        )

                    (third as MutableList<Any>).add(
                        ChipItem(
                            4,
                            overallPosition,
                            overallPositionDescription
                        )
                    )
                    val genderPosition = positions.gender?.toString() ?: "-"
                    (third).add(ChipItem(5, genderPosition, f))
                }
            }
            Unit
        }

        else -> run {
            (first as TrackingViewModel).viewModelScope.launch {
                first.waitAndRunCoroutine((second as Participant).id)
            }
            (third as () -> Any?).invoke()
            Unit
        }
    }
}
