package media

import android.net.Uri
import logging.Logger2
import util.context

/**
 * Returns null when opening or reading throws, or when no stream is returned.
 */
internal fun readUriBytes(uri: Uri): ByteArray? = try {
    val stream = context.contentResolver.openInputStream(uri)
    val bytes = try {
        stream?.readBytes()
    } finally {
        // A failing close is only logged; the bytes already read are still returned.
        if (stream != null) {
            try {
                stream.close()
            } catch (e: Exception) {
                Logger2.log(e)
            }
        }
    }
    bytes
} catch (e: Exception) {
    Logger2.log(e)
    null
}
