/*
 * Draws one of many Compose screen bodies from a single Function2 whose caseIndex, fixed at
 * construction, picks the branch, and whose payload supplies what that branch needs: a fragment, a
 * bottom sheet, a bitmap, a string, a race or a list. invoke takes the Composer and a changed bit
 * mask. Each branch first tries to skip, then reads state from its host's view model and mostly
 * passes it to a content lambda wrapped in ApplyTheme or ApplyReplayTheme. Cases 8 and 11 emit
 * layout nodes by hand and must pair every startReusableNode with endNode and every
 * startReplaceGroup with endReplaceGroup. Payload is cast to the branch's expected type, so a
 * caseIndex paired with the wrong payload throws ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.fragment

import app.capture.LayerCapturer
import app.compare.CompareContentLambda
import app.core.lambdas.ScreenLambda
import app.event.EventSession
import app.eventlist.NewsletterBanner
import app.eventlist.NewsletterBannerHolder
import app.navigation.navigateSafely
import app.purchase.TracxPlusContentLambda
import app.purchase.TracxPlusSubscribedDirections
import app.ranking.FavouritesRanking
import app.replay.RaceReplayContent
import app.shareresult.ShareEventCollector
import app.shareresult.ShareResultEventContent
import app.shareresult.ShareResultPager
import app.shareresult.toSummary
import app.state.AppState
import app.theme.ApplyReplayTheme
import app.theme.AppThemeSetup.ApplyTheme
import app.timeline.TimelineScreenLambda
import app.ui.compose.CollectFlowEffect
import app.ui.compose.themeAttributeColor

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment
import nu.veldezo.event_core.feature.plus.compare.event.CompareToEventFragment
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment
import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertDetailBottomSheet
import nu.veldezo.event_core.theme.AppTheme

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeights.LayoutWeightElement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.Typography as Z0_2
import androidx.compose.material.a1_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize as materializeModifier
import androidx.compose.ui.node.ComposeUiNodeCompanion as ComposeUiNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap

import java.time.Duration

import kotlinx.coroutines.flow.update

import com.google.android.gms.internal.measurement.y1_2
import K0.ComposeBridge
import timber.log.Timber
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Screen content lambda. The case index selects which screen body is drawn.
 */
class ScreenContentLambda(
  private val caseIndex: Int,
  private val payload: Any?,
) : Function2<Any?, Any?, Any?> {

  /**
   * p1 must be a Composer and p2 a Number, or the casts throw. The int value of p2 is the changed
   * mask that every branch tests before drawing, and every path returns Unit.
   */
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as Composer
    val changed = (p2 as Number).toInt()
    when (caseIndex) {
      0 -> {
        // Skip test shared by every branch: when the low two bits of changed equal 2 (for example
        // changed = 2 or 6) and the composer reports skipping, the group is skipped and the
        // earlier output stays on screen. changed = 3 gives 3, so the branch always redraws.
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as CompareToTracxFragment
        // The fragment and the current state value are passed to ContentLambda case 0, which is
        // wrapped in ApplyTheme with a null theme argument.
        val value = y1_2.n(fragment.viewModel.state, composer).value
        ApplyTheme(null, false, S0.d_2.e(500230093, ContentLambda(0, fragment, value), composer), composer, 384, 3)
        return Unit
      }
      1 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as TracxPlusSubscribeFragment
        val value = y1_2.n(fragment.viewModel.stateBinding, composer).value
        val isProcessing = y1_2.n(fragment.purchaseHandler.isProcessing, composer).value as Boolean
        val isPurchased = y1_2.l(fragment.purchaseHandler.isPurchased, false, composer).value as Boolean
        val context = composer.consume(LocalContext)
        val billingFlowParams = value.processedProductDetail
        // The billing launch runs during composition itself, on any pass that sees a non-null
        // processedProductDetail.
        if (billingFlowParams != null) {
          val purchaseHandler = fragment.purchaseHandler
          // Unwrap the context until the hosting Activity is found
          var current: Context = context
          while (current is ContextWrapper) {
            if (current is Activity) {
              break
            }
            current = current.baseContext
          }
          // Activity is itself a ContextWrapper, which is why the loop checks for Activity before
          // unwrapping. If unwrapping ends on a plain Context, the safe cast yields null and
          // composition fails with IllegalStateException("no activity").
          val activity = current as? Activity ?: throw IllegalStateException("no activity")
          // An unready BillingClient is only logged. launchBillingFlow is still called, and its
          // BillingResult response code and debug message are logged at debug level.
          if (!purchaseHandler.billingClient.isReady) {
            Timber.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready")
          }
          val billingResult = purchaseHandler.billingClient.launchBillingFlow(activity, billingFlowParams)
          val responseCode = billingResult.responseCode
          val debugMessage = billingResult.debugMessage
          Timber.d("BillingLifecycle", "launchBillingFlow: BillingResponse $responseCode $debugMessage")
          // processedProductDetail is reset to null in uiState after every launch attempt,
          // whatever the response code, so the pending product detail counts as consumed.
          fragment.viewModel.uiState.update { current ->
            current.copy(processedProductDetail = null)
          }
        }
        // This is the only branch here that passes an explicit theme, AppTheme.TracxPlus. The
        // content receives the state value, the fragment and isProcessing.
        ApplyTheme(
          AppTheme.TracxPlus,
          false,
          S0.d_2.e(977257970, TracxPlusContentLambda(0, value, fragment, isProcessing), composer),
          composer,
          390,
          2
        )
        // The purchase check runs after the content is composed. While isPurchased stays true,
        // each recomposition of this branch calls navigateSafely again with args.first and
        // args.second.
        if (isPurchased) {
          val navController = fragment.navController
          navigateSafely(navController, TracxPlusSubscribedDirections(fragment.args.first, fragment.args.second))
        }
        return Unit
      }
      2 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val modifier = androidx.compose.foundation.layout.c_2.c.padding(6.dp)
        val bitmap = (payload as Bitmap).asImageBitmap()
        // composer.changed compares this ImageBitmap with the one stored last time. The painter is
        // rebuilt only when it differs, or on first composition when the slot still holds
        // Composer.Empty. Otherwise the remembered painter is reused.
        val bitmapChanged = composer.changed(bitmap)
        var painter = composer.rememberedValue()
        if (bitmapChanged || painter === Composer.Empty) {
          painter = Q7.e_2.b(bitmap, 1)
          composer.updateRememberedValue(painter)
        }
        // The image has no content description, is centred and scaled with ContentScale.Fit at
        // full alpha, and has no color filter.
        ComposeBridge.call(composer) {
          Image(
          painter as Painter,
          null,
          modifier,
          Alignment.Center,
          ContentScale.Fit,
          1.0f,
          null,
          )
        }
        return Unit
      }
      3 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // The banner background is colorOnBackground at 5 percent alpha, handed with the holder to
        // NewsletterBanner.
        val color = themeAttributeColor(composer, R.attr.colorOnBackground).copy(alpha = 0.05f)
        val holder = payload as NewsletterBannerHolder
        ApplyTheme(null, false, S0.d_2.e(137642642, NewsletterBanner(color, holder), composer), composer, 384, 3)
        return Unit
      }
      4 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val content = ScreenLambda.content
        // The payload is used as the button's click handler, while the icon drawn inside always
        // comes from the shared ScreenLambda.content.
        ComposeBridge.call(composer) { IconButton(payload as () -> Unit, content = ComposeBridge.composable(content)) }
        return Unit
      }
      5 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as ParticipantDetailAfterFragment
        // Cases 5, 6 and 7 share this shape. A null shortcuts value counts as empty, and an empty
        // list draws nothing at all, not even the ApplyTheme wrapper. Otherwise the list and
        // fragment go to ContentLambda case 3, 4 or 5.
        val value = N.o_2.p(fragment.viewModel.shortcuts, composer).value as List<*>?
        val list = value ?: emptyList<Any?>()
        if (list.isNotEmpty()) {
          ApplyTheme(null, false, S0.d_2.e(-932802904, ContentLambda(3, list, fragment), composer), composer, 384, 3)
        }
        return Unit
      }
      6 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as ParticipantDetailBeforeFragment
        val value = N.o_2.p(fragment.viewModel.shortcuts, composer).value as List<*>?
        val list = value ?: emptyList<Any?>()
        if (list.isNotEmpty()) {
          ApplyTheme(null, false, S0.d_2.e(1954936573, ContentLambda(4, list, fragment), composer), composer, 384, 3)
        }
        return Unit
      }
      7 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as ParticipantDetailDuringFragment
        val value = N.o_2.p(fragment.viewModel.shortcuts, composer).value as List<*>?
        val list = value ?: emptyList<Any?>()
        if (list.isNotEmpty()) {
          ApplyTheme(null, false, S0.d_2.e(-529886021, ContentLambda(5, list, fragment), composer), composer, 384, 3)
        }
        return Unit
      }
      8 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // Column with the shortcut's icon, title and subtitle
        val spacing = 16f
        val modifier = Modifier.padding(spacing.dp)
        // The column stacks children from the top and aligns them to the start edge.
        val measurePolicy = v0.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(modifier)
        // On first composition the node is created. On later passes the existing node is reused,
        // so its setters below only apply values that changed. This must be closed by the endNode
        // further down.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(ComposeUiNode.Constructor)
        } else {
          composer.useNode()
        }
        K0.b_2.v(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
        K0.b_2.v(ComposeUiNode.SetResolvedCompositionLocals, composer, locals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is written only on insert or when it differs from the remembered
        // one, which avoids rewriting it on every recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
          com.google.android.material.datepicker.d_2.w(keyHash, composer, keyHash, setKeyHash)
        }
        K0.b_2.v(ComposeUiNode.SetModifier, composer, materialized)
        val shortcut = payload as ListShortcut
        val icon = shortcut.icon
        // imageRes is null both when the shortcut has no icon and when the icon has no imageRes,
        // and either way no icon is drawn.
        val imageRes = if (icon != null) icon.imageRes else null
        // The optional icon sits in its own replace group so the slots that follow line up whether
        // or not the icon is emitted. The start and end calls sit outside the if, so they always
        // pair.
        composer.startReplaceGroup(454812831)
        if (imageRes != null) {
          val drawableRes = imageRes.toInt()
          val iconModifier = androidx.compose.foundation.layout.c_2.h(Modifier, 28f)
          val iconPainter = Q7.e_2.B(drawableRes, 0, composer)
          // The icon is tinted with the event accent color from EventSession.
          val iconTint = EventSession.accentColor(composer)
          ComposeBridge.call(composer) { Icon(iconPainter, null, iconModifier, iconTint) }
        }
        composer.endReplaceGroup()
        com.bumptech.glide.c_2.c(composer, Modifier.padding(spacing.dp))
        // A null title or subtitle is shown as "N/A". For example, a shortcut with title null and
        // subtitle "Start" shows "N/A" over "Start".
        val title = shortcut.title ?: "N/A"
        val typography = a1_2.b
        val titleStyle = (composer.consume(typography) as Z0_2).h3
        ComposeBridge.call(composer) {
          Text(title, overflow = TextOverflow.Ellipsis, style = titleStyle)
        }
        com.bumptech.glide.c_2.c(composer, Modifier.padding(8.dp))
        val subtitle = shortcut.subtitle
        val subtitleStyle = (composer.consume(typography) as Z0_2).subtitle1
        ComposeBridge.call(composer) {
          Text(subtitle ?: "N/A", overflow = TextOverflow.Ellipsis, style = subtitleStyle)
        }
        // Closes the column node opened by startReusableNode above.
        composer.endNode()
        return Unit
      }
      9 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as ScreenSlideShareResultEventFragment
        // Both participant and event must be non-null before anything, including the share-event
        // collection, is set up.
        val participant = N.o_2.p(fragment.viewModel.participant, composer).value as Participant?
        if (participant != null) {
          val event = N.o_2.p(fragment.viewModel.event, composer).value as Event?
          if (event != null) {
            val summary = participant.toSummary()
            val resultItems = y1_2.l(fragment.viewModel.resultItems, null, composer).value as List<*>?
            val otherItems = y1_2.l(fragment.viewModel.otherItems, emptyList<Any?>(), composer).value as List<*>?
            // Graphics layer used to capture the shared result
            composer.startReplaceGroup(-343918132)
            val graphicsContext = composer.consume(t1.c0_2.g) as d1.x_2
            // The layer observer is remembered with no key, so it is created once from
            // graphicsContext and kept for the life of this composition. Its b field supplies the
            // layer.
            var layerObserver = composer.rememberedValue()
            if (layerObserver === Composer.Empty) {
              layerObserver = d1.y_2(graphicsContext)
              composer.updateRememberedValue(layerObserver)
            }
            val layer = (layerObserver as d1.y_2).b
            composer.startReplaceGroup(434761762)
            val layerChanged = composer.changed(layer)
            var capturerValue = composer.rememberedValue()
            // A new LayerCapturer is built only when the layer instance changes, so share events
            // capture the layer currently in use.
            if (layerChanged || capturerValue === Composer.Empty) {
              capturerValue = LayerCapturer(layer)
              composer.updateRememberedValue(capturerValue)
            }
            val capturer = capturerValue as LayerCapturer
            // The inner group must be closed before the outer one it is nested in.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            val viewModel = fragment.viewModel
            // The keys array is empty, so CollectFlowEffect receives no extra restart keys beyond
            // what it tracks itself.
            val keys = arrayOf<Any?>()
            composer.startReplaceGroup(-1633490746)
            // The non-short-circuit or makes both changedInstance calls run on every pass. Each
            // call reads its own slot, so skipping the second would misalign the slot table. The
            // collector is rebuilt when either the capturer or the fragment instance changes.
            val instancesChanged = composer.changedInstance(capturer) or composer.changedInstance(fragment)
            var collector = composer.rememberedValue()
            if (instancesChanged || collector === Composer.Empty) {
              collector = ShareEventCollector(capturer, fragment, null)
              composer.updateRememberedValue(collector)
            }
            val block = collector as Function3<*, *, *, *>
            composer.endReplaceGroup()
            // Collection of shareEvents is set up even while resultItems is still null and no
            // content is drawn.
            CollectFlowEffect(viewModel.shareEvents, keys, null, null, block, composer, 0)
            if (resultItems != null) {
              val finishTime = participant.finish_time
              // The flag is true when finish minus start spans at least one whole hour, since
              // toHours truncates toward zero. A start of 09:00 and a finish of 10:30 give 1, so
              // true. A finish of 09:45 gives 0, so false. No finish time also gives false.
              val hasDuration = if (finishTime != null) {
                Duration.between(participant.start, finishTime).toHours() != 0L
              } else {
                false
              }
              ApplyTheme(
                null,
                false,
                S0.d_2.e(
                  2109530865,
                  ShareResultEventContent(capturer, participant, hasDuration, summary, event, otherItems, resultItems),
                  composer
                ),
                composer,
                384,
                3
              )
            }
          }
        }
        return Unit
      }
      10 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as ShareResultFragment
        // The selected index arrives as a Number and is converted to Int before being passed to
        // ShareResultPager.
        val selectedIndex = (y1_2.n(fragment.viewModel.selectedIndex, composer).value as Number).toInt()
        ApplyTheme(null, false, S0.d_2.e(-1761855123, ShareResultPager(selectedIndex, 0), composer), composer, 384, 3)
        return Unit
      }
      11 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // Column holding the ranking header row and the favourites ranking
        val spacing = 16f
        val columnModifier = Modifier.padding(spacing.dp)
        val columnPolicy = v0.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val materializedColumn = composer.materializeModifier(columnModifier)
        // The same node constructor and the setters below are shared by the outer column and the
        // nested row.
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        K0.b_2.v(setMeasurePolicy, composer, columnPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        K0.b_2.v(setLocals, composer, columnLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
          com.google.android.material.datepicker.d_2.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        K0.b_2.v(setModifier, composer, materializedColumn)
        // The header row lays its children from the start and centres them vertically.
        val rowPolicy = v0.Z_2.a(Arrangement.Start, Alignment.CenterVertically, composer, 48)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val materializedRow = composer.materializeModifier(Modifier)
        // The row is a child node inside the column. Its endNode must come before the column's, or
        // later children would attach to the wrong parent.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(constructor)
        } else {
          composer.useNode()
        }
        K0.b_2.v(setMeasurePolicy, composer, rowPolicy)
        K0.b_2.v(setLocals, composer, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
          com.google.android.material.datepicker.d_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        K0.b_2.v(setModifier, composer, materializedRow)
        val typography = a1_2.b
        val headerStyle = (composer.consume(typography) as Z0_2).body1
        val textColor = Color.White
        ComposeBridge.call(composer) {
          Text("Ranking", color = textColor, style = headerStyle)
        }
        if (!(1.0f > 0.0)) {
          w0.a_2.a("invalid weight; must be greater than zero")
        }
        // Weight 1.0 with fill true goes between the header text and the Info icon.
        com.bumptech.glide.c_2.c(composer, LayoutWeightElement(1.0f, true))
        val headerIcon = Icons.Filled.Info
        ComposeBridge.call(composer) { Icon(headerIcon, null, a.a_2.g(Modifier, 0.4f), textColor) }
        // Closes the header row, so the subtitle text and ranking that follow become children of
        // the column.
        composer.endNode()
        val rankingSubtitleStyle = (composer.consume(typography) as Z0_2).subtitle1
        ComposeBridge.call(composer) {
          Text("Who is the #1 of my favourites", color = textColor, style = rankingSubtitleStyle)
        }
        com.bumptech.glide.c_2.c(composer, Modifier.padding(spacing.dp))
        // The payload list of favourites is drawn with 20 dp vertical and no horizontal padding.
        FavouritesRanking(Modifier.padding(horizontal = 0.dp, vertical = 20.dp), payload as ArrayList<*>, composer, 6)
        // Closes the outer column opened at the start of this branch.
        composer.endNode()
        return Unit
      }
      12 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // A null AppState.isActive is treated as false.
        val active = N.o_2.p(AppState.isActive, composer).value as Boolean?
        val isActive = active ?: false
        // Without an active event from EventSession, this branch draws nothing.
        val event = N.o_2.p(EventSession.activeEvent, composer).value as Event?
        if (event != null) {
          val fragment = payload as TimelineFragment
          val available = N.o_2.p(fragment.timelineViewModel.isAvailable, composer).value as Boolean?
          val isAvailable = available ?: true
          val refreshing = N.o_2.p(fragment.timelineViewModel.isRefreshing, composer).value as Boolean?
          val isRefreshing = refreshing ?: false
          val hasUpdates = y1_2.n(fragment.timelineViewModel.hasUpdates, composer).value as Boolean
          ApplyTheme(
            null,
            false,
            S0.d_2.e(
              1576823709,
              TimelineScreenLambda(event, fragment, isActive, isAvailable, isRefreshing, hasUpdates),
              composer
            ),
            composer,
            384,
            3
          )
        }
        return Unit
      }
      13 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as CompareToCategoryFragment
        val value = y1_2.n(fragment.viewModel.state, composer).value
        ApplyTheme(null, false, S0.d_2.e(-331121187, ContentLambda(7, fragment, value), composer), composer, 384, 3)
        return Unit
      }
      14 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as CompareToEventFragment
        val value = y1_2.n(fragment.viewModel.state, composer).value
        ApplyTheme(null, false, S0.d_2.e(1341466183, ContentLambda(8, fragment, value), composer), composer, 384, 3)
        return Unit
      }
      15 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as CompareToMyFavouritesFragment
        val value = y1_2.n(fragment.viewModel.state, composer).value
        // The state and compare target are handed to CompareContentLambda together with the
        // fragment.
        val compareTarget = y1_2.n(fragment.viewModel.compareTarget, composer).value
        y1_2.n(fragment.viewModel.compareSummary, composer).value
        ApplyTheme(
          null,
          false,
          S0.d_2.e(1816397957, CompareContentLambda(fragment, value, compareTarget, 3), composer),
          composer,
          384,
          3
        )
        return Unit
      }
      16 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as RaceReplayFragment
        val participants = y1_2.n(fragment.viewModel.participants, composer).value
        val selectedParticipants = y1_2.n(fragment.viewModel.selectedParticipants, composer).value
        val lineGraphOptions = y1_2.n(fragment.viewModel.lineGraphOptions, composer).value
        val replayProgress = y1_2.n(fragment.viewModel.replayProgress, composer).value
        // The replay screen uses ApplyReplayTheme, which takes no theme argument and different
        // flags from ApplyTheme.
        ApplyReplayTheme(
          false,
          S0.d_2.e(
            1534738358,
            RaceReplayContent(participants, fragment, lineGraphOptions, replayProgress, selectedParticipants, 1),
            composer
          ),
          composer,
          48
        )
        return Unit
      }
      17 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val fragment = payload as TimetableFragment
        // The ticker state and fragment are passed to ContentLambda case 10.
        val value = N.o_2.p(fragment.viewModel.tickerState, composer).value
        ApplyTheme(null, false, S0.d_2.e(1906099894, ContentLambda(10, value, fragment), composer), composer, 384, 3)
        return Unit
      }
      18 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // The race from the payload and the local Context are passed together to ContentLambda
        // case 11.
        val context = composer.consume(LocalContext)
        ApplyTheme(
          null,
          false,
          S0.d_2.e(-1665281064, ContentLambda(11, payload as Race, context), composer),
          composer,
          384,
          3
        )
        return Unit
      }
      19 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        val sheet = payload as WeatherForecastBottomSheet
        // The forecast value and the sheet are passed to ContentLambda case 14.
        val value = y1_2.n(sheet.viewModel.forecast, composer).value
        ApplyTheme(null, false, S0.d_2.e(-1460467394, ContentLambda(14, value, sheet), composer), composer, 384, 3)
        return Unit
      }
      20 -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // The payload string is drawn in subtitle1 style, with 16 dp padding applied after the
        // c_2.c modifier.
        val modifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f).padding(16.dp)
        val style = (composer.consume(a1_2.b) as Z0_2).subtitle1
        ComposeBridge.call(composer) {
          Text(payload as String, modifier, style = style)
        }
        return Unit
      }
      else -> {
        if ((changed and 3) == 2 && skipping(composer)) {
          return Unit
        }
        // This fallback is reached for any caseIndex outside 0 to 20, negatives included, so the
        // payload must then be a WeatherAlertDetailBottomSheet. Its alert value goes to
        // ContentLambda case 15.
        val sheet = payload as WeatherAlertDetailBottomSheet
        val value = y1_2.n(sheet.viewModel.alert, composer).value
        ApplyTheme(null, false, S0.d_2.e(99381151, ContentLambda(15, value, sheet), composer), composer, 384, 3)
        return Unit
      }
    }
  }

  /**
   * Returns true only when the composer is skipping, after first moving it to the end of the
   * current group so the caller can return without emitting anything.
   */
  private fun skipping(composer: Composer): Boolean {
    if (composer.skipping) {
      composer.skipToGroupEnd()
      return true
    }
    return false
  }
}
