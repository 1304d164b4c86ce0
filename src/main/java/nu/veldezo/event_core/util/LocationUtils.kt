/*
 * Holds the Direction enum with FORWARD and BACKWARD values.
 */
package nu.veldezo.event_core.util

object LocationUtils {

	enum class Direction {
		FORWARD,
		BACKWARD
	}
}
