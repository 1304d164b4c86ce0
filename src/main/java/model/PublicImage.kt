package model

/**
 * Where an image of the chat SDK can be downloaded: its key (an images.ImageKey as "TYPE:id"),
 * url, size and format; one row of table public_image (app/db/migration/ChatDatabaseMigration).
 */
data class PublicImage(
    val imageKey: String,
    val url: String,
    val width: Int,
    val height: Int,
    val format: String,
)
