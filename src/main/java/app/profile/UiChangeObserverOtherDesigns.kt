package app.profile

import android.text.Selection
import android.util.Base64
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import articles.FeaturedArticleClickListener
import articles.GeneralArticleClickListener
import coil.dispose
import coil.load
import com.davemorrissey.labs.subscaleview.R as SubscaleviewIdResources
import com.mylaps.eventapp.kennedymarssomeren.R
import country.Countries
import databinding.ItemSocialLinkBinding
import detail.RankingsVisibilityCallback
import directions.RaceFinishDirections
import errors.ScanErrorReporter
import eventdetail.EventDetailClickListener
import eventdetail.EventDetailLayoutCallback
import feature.bindFeatureVisibility
import format.formatDate
import format.formatDateTime
import format.formatRelative
import format.formatTime
import html.setHtml
import image.placeholderDrawable
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import layout.whenLaidOut
import model.ProfileOverlay
import model.ProfileState
import model.SettingsButtonItem
import model.SettingsDestructiveItem
import model.SettingsDivider
import model.SettingsProfileItem
import model.ShortcutListState
import model.StaticOverlay
import navigation.navigateSafe
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.ArticleType
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileQr
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.shared.data.model.NetworkError
import participantdetail.CompareClickListener
import participantdetail.ParticipantProfileClickListener
import preferences.EventPreferences
import session.EventSession
import storage.putPair
import timeline.TimelineFeatureCallback
import timetable.TimetableContent

// The kinds of UiChangeObserver written against other designs of their screens (5 setup role page,
// 7 event detail, 8 start-number sheet, 9 scan QR, 13 and 20 edit-profile pages, 19 participant
// detail after, 25 timeline, 26 timetable), moved unchanged out of UiChangeObserver.kt and left out
// of the build: each reads views, members and classes that the built screens (first-commit designs
// with their own observers) don't hold. The other kinds are back in UiChangeObserver.kt. README,
// Profile (issue 17), says why each of these is still out.
internal fun otherDesignKinds(type: Int, owner: Any, value: Any?) {
        when (type) {
            8 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as ProfileStartNumberBottomSheetFragment

                    fragment.binding.initials.text = profile.initials()

                    profile.avatarUrl?.let {
                        fragment.binding.avatar.load(it)
                        fragment.binding.initials.isVisible = false
                    }

                    fragment.binding.name.text = profile.fullName()
                    val eventSettings = profile.eventSettings
                    // A start number passed in the arguments takes precedence over the one on the
                    // profile. With neither, the field is empty.
                    with((fragment.binding.startNumberInput.editText as AppCompatEditText)) {
                        setText(
                            fragment.args.startNumber
                                ?: eventSettings?.startNumber
                                ?: "",
                        )
                        // The cursor is placed at the end, so typing appends to the prefilled
                        // number.
                        text?.let {
                            Selection.setSelection(it, it.length)
                        }
                    }

                    // The view model receives the profile only when no start number came in the
                    // arguments.
                    if (fragment.args.startNumber == null) {
                        fragment.viewModel.setProfile(profile)
                    }
                    // isInvisible keeps the button's space in the layout, so the layout does not
                    // shift when there is no start number.
                    fragment.binding.disconnectButton.isInvisible = eventSettings?.startNumber == null
                }
            }

            20 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsEditProfileStartNumberFragment
                    with((fragment.binding.startNumberInput.editText as AppCompatEditText)) {
                        setText(profile.eventSettings?.startNumber ?: "")
                        text?.let {
                            Selection.setSelection(it, it.length)
                        }
                    }
                    fragment.viewModel.setProfile(profile)
                }
            }

            25 -> {
                (value as Timeline?)?.let { timeline ->
                    val fragment = owner as TimelineFragment
                    fragment.binding.liveTrackingBanner.bindFeatureVisibility(
                        arrayOf(Feature.LIVE_TRACKING),
                        true,
                        TimelineFeatureCallback(3, timeline),
                    )
                    fragment.followedAdapter.submitList(timeline.followed)

                    // "load_next" is appended only while the pagination reports a next link.
                    val hasNextPage = fragment.viewModel.pagination?.links?.next != null

                    val items = ArrayList<Any>()
                    // Updates list layout: an optional INFO header followed by the shortcuts list
                    // as one single item, then the UPDATES header, which is always present. Next
                    // come the updates or the "updates_empty" marker, and finally an optional
                    // "load_next" marker. Example: no shortcuts and updates [A, P, B] with P a
                    // Partners update gives [UPDATES, A, PARTNERS, P, B].
                    if (timeline.shortcuts.isNotEmpty()) {
                        items.add(UpdateHeaderType.INFO)
                        items.add(timeline.shortcuts)
                    }
                    items.add(UpdateHeaderType.UPDATES)
                    if (timeline.updates.isNotEmpty()) {
                        val updates = timeline.updates.toMutableList<Any>()
                        // The partners header goes right before the first partners update
                        val partnersIndex = updates.indexOfFirst { it is ListUpdate.Partners }
                        // Only the first Partners update gets a header. Later Partners entries
                        // follow without one.
                        if (partnersIndex > -1) {
                            updates.add(partnersIndex, UpdateHeaderType.PARTNERS)
                        }
                        items.addAll(updates)
                    } else {
                        items.add("updates_empty")
                    }
                    if (hasNextPage) {
                        items.add("load_next")
                    }
                    fragment.updatesAdapter.submitList(items)
                }
            }

            26 -> {
                (value as Race?)?.let { race ->
                    val fragment = owner as TimetableFragment
                    fragment.binding.raceName.text = race.name
                    fragment.binding.date.text = formatDateTime(race.startTime, FormatStyle.FULL)
                    val timetable = fragment.binding.timetable
                    // The composition is disposed when the view tree's lifecycle is destroyed,
                    // which for a fragment follows its view rather than the fragment.
                    timetable.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    timetable.setContent { TimetableContent(race) }
                }
            }
        }
}
