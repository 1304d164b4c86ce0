/*
 * Holds a line component, a function value and a reusable bounds rectangle.
 */
package chartmarker

import android.graphics.RectF
import com.patrykandpatrick.vico.core.common.component.LineComponent

class LineMarkerState(val x: Function1<*, *>, val line: LineComponent) {

    val bounds: RectF = RectF()

}
