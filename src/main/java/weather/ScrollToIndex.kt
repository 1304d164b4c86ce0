/*
 * Wraps a jump of a lazy list to a fixed item index, run from a coroutine.
 */
package weather

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToIndex(
    private val scrollState: LazyListState,
    private val index: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Jumps without animation.
        scrollState.scrollToItem(index)
    }
}
