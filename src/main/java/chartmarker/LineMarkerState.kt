package chartmarker

import android.graphics.RectF
import qa.a_2

class LineMarkerState(val x: Function1<*, *>, val line: a_2) {

    /**
     * One rectangle per state, created empty with all edges at zero.
     */
    val bounds: RectF = RectF()

}
