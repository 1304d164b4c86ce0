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
            7 -> {
                (value as Event?)?.let { event ->
                    val fragment = owner as EventDetailBottomSheetFragment
                    val binding = fragment.binding

                    binding.headerImage.load(event.headerImageUrl)
                    binding.logo.load(event.logoUrl)

                    binding.favoriteIcon.setImageResource(
                        if (event.isFavorite) {
                            R.drawable.ic_star
                        } else {
                            R.drawable.ic_star_line
                        },
                    )

                    binding.title.text = event.name
                    binding.date.text = event.dateText()
                    val location = event.location
                    binding.location.text = location

                    // The separator shows only when both a date text and a non-empty location
                    // exist.
                    binding.dateLocationSeparator.isVisible = event.dateText().isNotEmpty() && !location.isNullOrEmpty()

                    val description = event.description
                    binding.description.text = description ?: ""
                    // When present, the description fades to full opacity over 200 ms after a 100
                    // ms delay. When absent, the view is hidden instead.
                    if (description != null) {
                        binding.description.animate().alpha(1.0f).setDuration(200L).setStartDelay(100L).start()
                    } else {
                        binding.description.isVisible = false
                    }

                    // This is registered after the description text is set, so the layout callback
                    // sees the final text.
                    whenLaidOut(binding.description, EventDetailLayoutCallback(0, fragment))

                    event.sport?.let { sport ->
                        binding.sportIcon.setImageResource(sport.iconRes)
                    }

                    // Make the event map clickable
                    binding.mapButton.setOnClickListener(EventDetailClickListener(fragment, event, 4))
                    binding.mapButton.isVisible = event.mapUrl != null
                    binding.mapDivider.isVisible = event.mapUrl != null

                    // Make event website clickable
                    binding.websiteButton.setOnClickListener(EventDetailClickListener(fragment, event, 0))
                    binding.websiteButton.isVisible = event.websiteUrl != null
                    binding.websiteDivider.isVisible = event.websiteUrl != null

                    // A missing participant count is shown as "0".
                    binding.participantCount.text = (event.participantCount ?: 0).toString()

                    when (event.state) {
                        RaceState.BEFORE -> {
                            binding.resultsLabel.isVisible = false
                            binding.participantCount.isVisible = false
                            // This is the number of whole days until the event starts. A missing
                            // start time compares now with now, giving zero. A start time already
                            // in the past gives a negative duration, which is clamped to zero.
                            // toDays truncates, so 3 days and 20 hours shows as 3.
                            val duration = Duration.between(ZonedDateTime.now(), event.startTime ?: ZonedDateTime.now())
                                .takeUnless { it.isNegative } ?: Duration.ZERO
                            binding.footerText.text = fragment.getString(
                                R.string.event_detail_footer_text_before,
                                duration.toDays(),
                            )
                        }

                        RaceState.DURING -> {
                            binding.resultsLabel.isVisible = false
                            binding.participantCount.isVisible = true
                            binding.footerText.setText(R.string.event_detail_footer_text_during)
                        }

                        RaceState.AFTER -> {
                            binding.resultsLabel.isVisible = true
                            binding.participantCount.isVisible = false
                            binding.footerText.setText(R.string.event_detail_footer_text_after)
                        }
                    }

                    val footerButton = binding.footerButton
                    val isFooterButtonHidden = event.isFooterButtonHidden
                    footerButton.isVisible = !isFooterButtonHidden

                    if (!isFooterButtonHidden) {
                        // Events of this app open in place, others link to the store
                        if (event.application?.id == fragment.configBridge.applicationId) {
                            if (event.resultsUrl != null) {
                                // The icon is cleared because this same button may still carry the
                                // store icon from an earlier emission.
                                footerButton.icon = null
                                footerButton.setText(R.string.event_detail_footer_button_results)
                                footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 1))
                            } else {
                                footerButton.icon = null
                                footerButton.setText(R.string.event_detail_footer_button_join_event)
                                footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 2))
                            }
                        } else {
                            footerButton.setIconResource(R.drawable.ic_play_store)
                            footerButton.setText(R.string.event_detail_footer_button_play_store)
                            footerButton.setOnClickListener(EventDetailClickListener(fragment, event, 3))
                        }
                    }
                }
            }

            13 -> {
                (value as Profile?)?.let { profile ->
                    val fragment = owner as SettingsEditProfileFragment
                    val eventSettings = profile.eventSettings
                    val role = eventSettings?.role
                    // Without a role, the role row shows an empty label.
                    val roleName = if (role == null) "" else fragment.getString(role.nameRes)

                    // The order in which items are added is the order of the settings list.
                    val items = ArrayList<Any>()
                    items.add(SettingsProfileItem(profile.avatarUrl, profile.initials()))
                    items.add(SettingsButtonItem(profile.fullName(), SettingsButtonAction.NAME))
                    val dateOfBirth = profile.dateOfBirth
                    items.add(
                        SettingsButtonItem(
                            if (dateOfBirth != null) formatDate(dateOfBirth, FormatStyle.SHORT) else "",
                            SettingsButtonAction.DATE_OF_BIRTH,
                        ),
                    )
                    items.add(SettingsButtonItem(profile.email ?: "", SettingsButtonAction.EMAIL))
                    // The password row never shows a value.
                    items.add(SettingsButtonItem("", SettingsButtonAction.PASSWORD))
                    val gender = profile.gender?.let { fragment.getString(it.translatedName) } ?: ""
                    items.add(SettingsButtonItem(gender, SettingsButtonAction.GENDER))

                    val event = EventSession.event.value
                    // Nationality is shown unless the current event explicitly hides it. A null
                    // event still shows it.
                    if (event?.hideNationality != true) {
                        val countryCode = profile.countryCode
                        // A null or empty country code gives an empty label, and Countries.byCode
                        // is not called.
                        val country = if (!countryCode.isNullOrEmpty()) Countries.byCode(countryCode).displayName else ""
                        items.add(SettingsButtonItem(country, SettingsButtonAction.NATIONALITY))
                    }

                    if (EventSession.hasEventProfile()) {
                        items.add(SettingsDivider)
                        // The role row appears when the route feature is off or live tracking is
                        // on. The start number row appears only under it, and only for
                        // participants.
                        if (!Feature.ROUTE.isEnabled || Feature.LIVE_TRACKING.isEnabled) {
                            items.add(SettingsButtonItem(roleName, SettingsButtonAction.ROLE))
                            if (eventSettings?.role == ProfileRole.PARTICIPANT) {
                                items.add(SettingsButtonItem(eventSettings.startNumber ?: "", SettingsButtonAction.START_NUMBER))
                            }
                        }
                    }
                    items.add(SettingsDivider)
                    items.add(SettingsDestructiveItem(null, SettingsButtonAction.DELETE_PROFILE))

                    // If the adapter is null, the built list is dropped.
                    fragment.adapter?.submitList(items)
                }
            }
        }
}
