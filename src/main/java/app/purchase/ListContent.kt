package app.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.callback.Consumer
import app.calendar.DayItemContent
import app.ui.chips.PurchaseOption as DisplayOptions
import app.purchase.PurchaseOptionRowLambda as ItemContentLambda
import java.time.ZonedDateTime

/**
 * Kind 0 is the purchase sheet's option list (its extra is the chosen option, DisplayOptions; each
 * row a PurchaseOptionRowLambda); the last kind (3) is a row of days (DayItemContent, the weather
 * sheet's DaySelector). (Kinds 1 and 2, over types no file declares and LiveData's internals, are
 * in ListContentLibraryCopies.kt, left out of the build.)
 */
class ListContent(
    @JvmField val callback: Any?,
    @JvmField val items: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Consumer {
    constructor(
        items: List<*>,
        callback: Consumer,
        extra: DisplayOptions,
    ) : this(callback, items, extra, 0)

    constructor(
        items: List<*>,
        extra: ZonedDateTime,
        callback: Consumer,
    ) : this(callback, items, extra, 3)

    override fun invoke(p1: Any?): Any? {
        // Kinds 0 and 3 come from the secondary constructors. Kinds 1 and 2 are only reachable
        // through the primary one.
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val list = items as List<*>
                val size = list.size
                val contentType = ContentTypeLambda(list, 0)
                @Suppress("UNCHECKED_CAST")
                val itemContent = ItemContentLambda(list as List<DisplayOptions>, callback as Consumer, extra as DisplayOptions, list)
                // No key lambda is given here, so items are tracked by position only. The row lambda
                // is the item content itself (Compose 1.7's ComposableLambda(-1091073711) wrapper
                // is no Function4 that the lazy list could call).
                @Suppress("UNCHECKED_CAST")
                scope.items(size, null, contentType, (itemContent as Any) as @Composable LazyItemScope.(Int) -> Unit)
            }

            else -> {
                val scope = p1 as LazyListScope
                val list = items as List<*>
                val size = list.size
                val contentType = ContentTypeLambda(list, 5)
                // Each day item gets the same reference date and callback.
                val itemContent = DayItemContent(list, extra as ZonedDateTime, callback as Consumer)
                scope.items(size, null, contentType, itemContent)
            }
        }
        return Unit
    }
}
