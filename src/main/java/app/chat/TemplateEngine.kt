/*
 * Fills text placeholders of the form {app.name|function|function}. Values come from the chat, its
 * user's stored values, the current time or a check for an installed app. Each value can pass
 * through encryption, URL encoding or ISO date formatting. renderTemplate finds the placeholders,
 * resolveVariable looks up each value, and applyFunction runs the pipe-separated functions from
 * left to right.
 */
package app.chat

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.utils.LogForCrashlyticsException
import java.net.URLEncoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class TemplateEngine(
    private val application: Application,
    private val chatService: ChatRepository,
    private val chatStorageService: ChatStorageService,
    private val keyProvider: KeyProvider
) {

    /**
     * Captures everything after "app." up to the first closing brace, so a placeholder cannot
     * itself contain a brace.
     */
    private val placeholderPattern = Regex("""\{app\.([^}]+)\}""")


    fun renderTemplate(input: String, chatId: Long): String {
        // One Date per render, so every currentDateTime placeholder in the same input gets the
        // same instant.
        val date = Date()
        return placeholderPattern.replace(input) { match -> resolveVariable(match.groupValues[1], chatId, date) }
    }


    private fun resolveVariable(s: String, chatId: Long, date: Date): String {
        // Splits only at the first pipe: "user.city|iso|urlEncode" gives the name "user.city" and
        // the function chain "iso|urlEncode".
        val varBits =
            if (s.contains("|")) s.split("|", limit = 2) else listOf(s)
        val v = varBits[0]
        val f = varBits.getOrNull(1)
        val v2: Any = when {
            v.startsWith("user.") -> {
                // A user value needs both a chat with a user id and a stored value under the name
                // after "user."; a miss at either step gives an empty string.
                chatService.chatDao.findById(chatId)?.userId?.let {
                    chatStorageService.chatStorageDao.findStorageValue(
                        chatId,
                        v.substringAfter("user."),
                        it
                    )?.value
                } ?: ""
            }
            v == "currentDateTime" -> {
                date
            }
            v == "isCoronaCheckInstalled" -> {
                application.resources.getString(R.string.close_corona_check_scheme)
                    .let { "$it://" }
                    .let {
                        val coronaCheckIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(it))
                        // True when some activity can handle a view intent for the scheme string
                        // resource followed by "://".
                        coronaCheckIntent.resolveActivity(application.packageManager) != null
                    }
            }
            v == "chat.publicId" -> {
                chatService.chatDao.findById(chatId)?.publicId ?: ""
            }
            else -> ""
        }
        // Unknown names resolve to an empty string, which any listed functions then receive.
        return if (f != null) applyFunction(v2, f).toString() else v2.toString()

    }

    private fun applyFunction(v: Any, f: String): Any {
        val varBits =
            if (f.contains("|")) f.split("|", limit = 2) else listOf(f)
        val function = varBits[0]
        val next = varBits.getOrNull(1)
        // Each step hands its result to the rest of the chain, and unknown function names pass the
        // value through unchanged. "encrypt" also swaps "+" and "/" for "-" and "_" and drops "="
        // padding, while "saEncrypt" keeps standard Base64.
        return when (function) {
            "encrypt" -> v.toString().encryptAes(keyProvider.getSecretKey())
                .replace("+", "-")
                .replace("/", "_")
                .replace("=", "")
            "saEncrypt" -> {
                val s = v.toString()
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // A missing key under that alias yields null, which encryptAes logs and turns into
                // an empty string.
                val secretKey = keyStore.getKey("smartAccess", null) as SecretKey?
                s.encryptAes(secretKey)
            }
            "urlEncode" -> URLEncoder.encode(v.toString(), "utf-8")
            "iso" -> if (v is Date) {
                val utcTimeZone = TimeZone.getTimeZone("UTC")
                // The zone is set to UTC before formatting, so the fixed offset text in the
                // pattern matches the printed time.
                val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH)
                isoFormat.timeZone = utcTimeZone
                isoFormat.format(v)
            } else {
                // A value that is not a Date is logged and returned unchanged, so the chain
                // continues.
                LogForCrashlyticsException("template engine could not use iso function. Value was not a date", null)
                v
            }
            else -> v
        }.let { if (next != null) applyFunction(it, next) else it }
    }

    companion object {
        /**
         * The value of one placeholder, for the replacement functions (ReplacementFunction,
         * EncodedReplacementFunction) that render a match outside the class.
         */
        fun resolveValue(engine: TemplateEngine, key: String, chatId: Long, date: Date): String =
            engine.resolveVariable(key, chatId, date)
    }

    /**
     * Returns "" for a null key, an empty string or any exception during encryption, logging each
     * case.
     */
    fun String.encryptAes(key: SecretKey?): String {
        var encrypted: String? = null
        if (key != null) {
            if (length > 0) {
                try {
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(1, key)
                    val spec = cipher.parameters.getParameterSpec(GCMParameterSpec::class.java)
                    val bytes = cipher.doFinal(toByteArray(Charsets.UTF_8))
                    // doFinal appends the tag to the cipher text. With a 128-bit tag and a 5-byte
                    // input, 21 bytes come back: bytes 0 to 4 are cipher text and bytes 5 to 20
                    // are the tag.
                    val tagLengthInBytes = spec.tLen / 8
                    val cipherText = bytes.copyOfRange(0, bytes.size - tagLengthInBytes)
                    val tag = bytes.copyOfRange(bytes.size - tagLengthInBytes, bytes.size)
                    // output is iv, then tag, then cipher text
                    encrypted = Base64.encodeToString(spec.iv + tag + cipherText, Base64.NO_WRAP)
                } catch (e: Exception) {
                    encrypted = null
                }
                if (encrypted == null) {
                    LogForCrashlyticsException("template engine could not encrypt with aes key", null)
                }
            } else {
                LogForCrashlyticsException("template engine could not encrypt with aes key. Value is empty", null)
            }
        } else {
            LogForCrashlyticsException(
                "template engine could not encrypt with aes key. No key found",
                null
            )
        }
        return encrypted ?: ""
    }
}
