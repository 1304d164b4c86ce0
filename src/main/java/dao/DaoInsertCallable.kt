package dao

/**
 * The weather writes use DatabaseCallable's kinds on EventDao2: 21 writes one current weather row
 * through insertAdapter, and 22 (DatabaseCallable's default branch) writes a list of weather
 * alerts through listAdapter.
 */
typealias DaoInsertCallable = app.database.DatabaseCallable
