package util

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * SQL helpers of the chat database's migrations (app.db.migration.ChatDatabaseMigration).
 */
object ImageExtensions {

    /** Runs [statements] on [db] one after another, in the order given. */
    @JvmStatic
    fun executeStatements(db: SupportSQLiteDatabase, vararg statements: String) {
        for (statement in statements) {
            db.execSQL(statement)
        }
    }

    /**
     * Rebuilds [table] from [createSql] without the columns [dropped] (SQLite cannot drop a
     * column): the old table is renamed, the new one created, the columns both share copied over
     * and the old one dropped.
     */
    @JvmStatic
    fun recreateWithoutColumns(db: SupportSQLiteDatabase, table: String, createSql: String, dropped: Array<String>) {
        val old = "${table}_old"
        db.execSQL("ALTER TABLE `$table` RENAME TO `$old`")
        db.execSQL(createSql)
        val kept = columns(db, old).filter { it !in dropped && it in columns(db, table) }
        val list = kept.joinToString(",") { "`$it`" }
        db.execSQL("INSERT INTO `$table` ($list) SELECT $list FROM `$old`")
        db.execSQL("DROP TABLE `$old`")
    }

    /**
     * Rebuilds [table] from [createSql], where column [oldName] became [newName]: the shared
     * columns are copied and [newName] takes the values of [oldName]; where the old table has no
     * [oldName], [newName] is filled from [defaultClause] (for example "DEFAULT(0)", giving 0).
     */
    @JvmStatic
    fun recreateRenamingColumn(
        db: SupportSQLiteDatabase,
        table: String,
        createSql: String,
        newName: String,
        defaultClause: String,
        oldName: String
    ) {
        val old = "${table}_old"
        db.execSQL("ALTER TABLE `$table` RENAME TO `$old`")
        db.execSQL(createSql)
        val oldColumns = columns(db, old)
        val kept = oldColumns.filter { it != oldName && it != newName && it in columns(db, table) }
        val source = if (oldName in oldColumns) "`$oldName`" else defaultClause.removePrefix("DEFAULT")
        val targets = (kept.map { "`$it`" } + "`$newName`").joinToString(",")
        val values = (kept.map { "`$it`" } + source).joinToString(",")
        db.execSQL("INSERT INTO `$table` ($targets) SELECT $values FROM `$old`")
        db.execSQL("DROP TABLE `$old`")
    }

    private fun columns(db: SupportSQLiteDatabase, table: String): List<String> {
        val names = ArrayList<String>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex))
            }
        }
        return names
    }
}
