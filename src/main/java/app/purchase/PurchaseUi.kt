/*
 * Draws the purchase-option picker. PurchaseOptionsBottomSheet opens a modal sheet whose body
 * comes from WeatherMenuLambda. PurchaseOptionsContent stacks a heading, a lazy list filled by
 * ListContent and a continue button. PurchaseOptionCard draws one option as a bordered card. The
 * overloads that take a Composer turn app.callback types into Kotlin function types, and each
 * registers a restart lambda that holds its arguments.
 */
package app.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.a1_2
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import K0.ComposeBridge
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.Function1 as Consumer
import kotlin.Function0 as Producer
import app.collections.ListUtils
import app.ui.buttons.KeyFactory2
import app.ui.chips.AnnualBilling
import app.ui.chips.OneTimeBilling
import app.ui.chips.PurchaseOption
import androidx.compose.material.Card as ProgressSection
import app.ui.palette.ThemeColors
import app.theme.ColorConstants
import com.mylaps.eventapp.kennedymarssomeren.R

public object PurchaseUi {
  @JvmStatic
  @Composable
  public fun PurchaseOptionCard(
    modifier: Modifier,
    labelRes: Int,
    title: String,
    description: String,
    price: String,
    selected: Boolean,
  ): Unit {
    // Selection changes both the fill and the content color, and the content color also paints the
    // 1 dp border, so the outline follows selection too.
    val backgroundColor = if (selected) {
                        ColorConstants.selectedBackground
                    } else {
                        ColorConstants.unselectedBackground
                    }
                    val contentColor = if (selected) {
                        ColorConstants.selectedContent
                    } else {
                        ColorConstants.unselectedContent
                    }
                    // The card body is handed to WeatherForecastLambda, which gets the price,
                    // content color, title, description and label resource.
                    ProgressSection(
                        modifier = modifier,
                         shape =RoundedCornerShape(16.dp),
                        backgroundColor = backgroundColor,
                        border = BorderStroke(width = 1.dp, color = contentColor,),
                        content = { WeatherForecastLambda(price,contentColor,title,description,labelRes)() }
)
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  public fun PurchaseOptionsBottomSheet(
    purchaseOptions: List<PurchaseOption>,
    selectedOption: PurchaseOption,
    onPurchaseOptionSelected: Consumer<PurchaseOption, Unit>,
    onContinueToCheckoutClicked: Producer<Unit>,
    onDismissRequest: Producer<Unit>,
  ): Unit {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at half height. The
    // body runs WeatherMenuLambda with kind 0 on the sheet's column scope.
    ModalBottomSheet(
onDismissRequest=
                        {onDismissRequest.invoke()}, 
        sheetState= rememberModalBottomSheetState(
            skipPartiallyExpanded = true),
        containerColor= ColorConstants.sheetBackground, 
            content= { WeatherMenuLambda(purchaseOptions,selectedOption,onPurchaseOptionSelected,onContinueToCheckoutClicked,0)(this) })
         
  }

  @Composable
  public fun PurchaseOptionsContent(
    purchaseOptions: List<PurchaseOption>,
    selectedOption: PurchaseOption,
    onPurchaseOptionSelected: Consumer<PurchaseOption, Unit>,
    onContinueToCheckoutClicked: Producer<Unit>,
  ): Unit {
    Column(modifier = Modifier.padding(16.dp), ) {
                            Text(text = stringResource(R.string.choose_your_plan), color = ThemeColors.textPrimary, fontWeight = FontWeight.Bold, style = a1_2.b.current.h2,)
                            Spacer(modifier = Modifier.padding(8.dp))
                            // The typed callback is wrapped in an app.callback.Consumer for
                            // ListContent. Its argument is cast back to PurchaseOption, so passing
                            // any other value, or null, throws.
                            LazyColumn(content = { ListContent(purchaseOptions, app.callback.Consumer { onPurchaseOptionSelected.invoke(it as PurchaseOption) }, selectedOption).invoke(this) })
                            Spacer(modifier = Modifier.padding(16.dp))
                            // The button's label comes from a shared content lambda in
                            // PurchaseUiSingletons.
                            KeyFactory2.PrimaryButton(onClick = onContinueToCheckoutClicked,content = PurchaseUiSingletons.continueButtonContent,)
                            Spacer(modifier = Modifier.padding(16.dp))
                        }
  }

  /**
   * The options sheet in the form its restart block ([ContentLambda]) calls: [config] is the chosen
   * option, [onPurchase] takes a chosen option, [onClose] continues to checkout and
   * [onSecondaryAction] dismisses the sheet.
   */
  @JvmStatic
  public fun PurchaseBottomSheet(
    options: List<*>,
    config: PurchaseOption,
    onPurchase: app.callback.Consumer,
    onClose: app.callback.Producer,
    onSecondaryAction: app.callback.Producer,
    composer: Composer,
    changed: Int,
  ) {
    // Opens a restart group under a fixed key. It must be closed by endRestartGroup below, or the
    // composer's group structure no longer matches.
    composer.startRestartGroup(1603521977)
    @Suppress("UNCHECKED_CAST")
    ComposeBridge.call(composer) {
      // The list cast is unchecked, so an element that is not a PurchaseOption fails only when it
      // is read. The lambdas turn the app.callback types into Kotlin function types.
      PurchaseOptionsBottomSheet(options as List<PurchaseOption>, config, { onPurchase.invoke(it) }, { onClose.produce() }, { onSecondaryAction.produce() })
    }
    @Suppress("UNCHECKED_CAST")
    composer.endRestartGroup()?.updateScope(ContentLambda(options, config, onPurchase, onClose, onSecondaryAction, changed) as (Composer, Int) -> Unit)
  }

  /**
   * The options content in the form its restart block ([ScreenLambda] kind 0) calls: [config] is
   * the chosen option, [onPurchase] takes a chosen option and [onClose] continues to checkout.
   */
  @JvmStatic
  public fun PurchaseOptionsContent(
    options: List<*>,
    config: PurchaseOption,
    onPurchase: app.callback.Consumer,
    onClose: app.callback.Producer,
    composer: Composer,
    changed: Int,
  ) {
    // Uses the same restart pattern as PurchaseBottomSheet, under its own key.
    composer.startRestartGroup(-1371960298)
    @Suppress("UNCHECKED_CAST")
    ComposeBridge.call(composer) {
      PurchaseOptionsContent(options as List<PurchaseOption>, config, { onPurchase.invoke(it) }, { onClose.produce() })
    }
    @Suppress("UNCHECKED_CAST")
    composer.endRestartGroup()?.updateScope(ScreenLambda(options, config, onPurchase, onClose, changed) as (Composer, Int) -> Unit)
  }

  /**
   * When the object is first used, builds a two-item list: a one-time option priced €4,99 and an
   * annual unlimited option priced €14,99.
   */
  init { ListUtils.listOf(arrayOf(PurchaseOption("one_time_event", OneTimeBilling, "One event", "Always able to access your data of this specific event.", "€4,99"), PurchaseOption("unlimited_events", AnnualBilling, "Unlimited events", "All your historic and upcoming event data available.", "€14,99")
        ))}
}
