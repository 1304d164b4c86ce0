/*
 * Renders one row of a lazy purchase-option list. Compose calls it with the row index, and it
 * draws the card for that option, adding an 8 dp padded spacer between rows. A tap runs
 * DispatchLambda kind 0, which hands the row's option to onSelect.
 */
package app.purchase

import K0.ComposeBridge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callback.Consumer
import kotlin.Function4 as FourArgFunction
import app.collections.ListUtils
import app.ui.chips.PurchaseOption
import app.ui.chips.AnnualBilling
import app.ui.chips.OneTimeBilling
import com.mylaps.eventapp.kennedymarssomeren.R

public class PurchaseOptionRowLambda public constructor(
@JvmField val options: List<PurchaseOption>,
@JvmField val onSelect: Consumer,
@JvmField val selected: PurchaseOption,
@JvmField val allOptions: List<PurchaseOption>
) : FourArgFunction<LazyItemScope, Int, Composer, Int, Any?> {
  override fun invoke(
    itemScope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ): Any {
    // The index must be within options, but the last-row test below measures allOptions instead.
    val option = options[index]
    ComposeBridge.call(composer) {
    val modifier = Modifier.fillMaxWidth().clickable(onClick = { DispatchLambda(0, onSelect, option).produce() })
    // Selection compares ids, so an equal-id copy of the chosen option shows as selected.
    PurchaseUi.PurchaseOptionCard(
modifier = modifier,
labelRes = when (option.type) {
                                // A when that yields a value and has no else must be exhaustive,
                                // so these two are the only billing types.
                                OneTimeBilling -> R.string.one_time_purchase
                                    AnnualBilling -> R.string.billed_annually
                            },
title = option.title,
description = option.description,
price = option.price,
selected = option.id == selected.id
)
                        // No spacer after the last option.
                        if (index != ListUtils.lastIndex(allOptions)) {
                            Spacer(modifier = Modifier.padding(8.dp))
                        }
    }
    return Unit
  }
}
