package app.database

import java.util.concurrent.Callable

/**
 * Writes a list of weather rows in one transaction: kind 0 daily weather, any other kind hourly
 * weather. Each row replaces a stored row with the same key.
 */
class WeatherInsertCallable(
    val dao: EventDao2,
    val rows: List<*>,
    val kind: Int,
) : Callable<Unit> {
    override fun call() {
        val db = dao.database
        db.beginTransaction()
        try {
            when (kind) {
                0 -> dao.dailyAdapter.insert(rows)
                else -> dao.hourlyAdapter.insert(rows)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
