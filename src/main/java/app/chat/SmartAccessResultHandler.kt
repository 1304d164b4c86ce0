/*
 * Holds two handlers for Smart Access replies. RegisterUserResultHandler unwraps an AES key with
 * the "appUser" private key and imports it as "smartAccess". It then decrypts the payload and
 * stores the user code. SmartAccessResultHandler uses that "smartAccess" key to decrypt later
 * status replies and stores each entry. It also sends received flags to the show flow. Both store
 * values through StoreValueCoroutine on GlobalScope with Dispatchers.IO, and neither waits for
 * that storage to finish.
 */
package app.chat

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import app.callback.ErrorCallback
import entity.Chat
import app.http.validation.ResponseValidatorFunction
import com.squareup.moshi.Moshi
import com.garnoro.close.model.transfer.SmartAccessRegisterUserData
import com.garnoro.close.model.transfer.SmartAccessStatusData
import com.garnoro.close.model.transfer.SmartAccessUserData
import com.garnoro.close.utils.LogForCrashlyticsException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/**
 * Handles the Smart Access status response: stores the received values and reports them to the show flow.
 */
class SmartAccessResultHandler(
    private val manager: SmartAccessManager,
    private val chat: Chat,
    private val callback: ErrorCallback
) : (String) -> Unit {

    override fun invoke(responseValue: String) {
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)

        // The key exists only after RegisterUserResultHandler has imported it. Without it, the
        // status is dropped and callback is never called.
        val saKey = ks.getKey("smartAccess", null) as SecretKey?
        if (saKey == null) {
            LogForCrashlyticsException("retrieveStatusSuccess status there is no sa key", null)
            return
        }

        // A null result from KeyProvider.decrypt is treated as an undecryptable reply.
        val json = KeyProvider.decrypt(responseValue, saKey)
        if (json == null) {
            LogForCrashlyticsException("retrieveStatusSuccess status data could not be found via decryption with sa key", null)
            return
        }

        // An IOException thrown while parsing becomes null and is logged. It then fails the check
        // below.
        val statusData: SmartAccessStatusData? = try {
            Moshi.Builder().build().adapter(SmartAccessStatusData::class.java).fromJson(json)
        } catch (e: IOException) {
            LogForCrashlyticsException("Error reading json for SmartAccessUserData", e)
            null
        }

        // Both a null and an empty status map end here without calling callback.
        if (statusData == null || statusData.status.isNullOrEmpty()) {
            LogForCrashlyticsException("retrieveStatusSuccess status data could not be found after json parsing", null)
            return
        }

        val inAppValues = HashMap<String, String>()
        for (keyValue in statusData.status!!) {
            // For example, an entry door=open is stored as "sa.door" with the value "open", and
            // "sa.door.received_in_app" gets "yes". A value of "pending" gives "no".
            val finalKeyString = "sa.${keyValue.key}"
            val finalValueString = keyValue.value

            val storage = manager.storage
            // Each value is stored by its own unawaited coroutine. The request below and onSuccess
            // can therefore run before the values are saved.
            GlobalScope.launch(Dispatchers.IO) {
                StoreValueCoroutine(storage, chat, finalKeyString, finalValueString).invokeSuspend(Unit)
            }

            inAppValues["${finalKeyString}.received_in_app"] = if (finalValueString != "pending") "yes" else "no"
        }

        // All received_in_app flags go out in a single request, after the loop has filled the map.
        manager.chatService.chatApi.setShowFlowStorageValues(
            chat.id,
            chat.userId,
            inAppValues,
            Empty.onStorageValuesSaved,
            ResponseValidatorFunction.onRequestFailed
        )

        // This success report means the reply was decrypted and parsed. Storage may still be in
        // progress.
        callback.onSuccess()
    }
}

/**
 * Handles the Smart Access register user response: unwraps the AES key with the app user's private key,
 * stores it as the Smart Access key and saves the decrypted user code.
 */
class RegisterUserResultHandler(
    private val manager: SmartAccessManager,
    private val chat: Chat,
    private val callback: ErrorCallback
) : (SmartAccessRegisterUserData) -> Unit {

    /**
     * Every outcome, success or failure, ends by clearing manager.registering at the bottom.
     */
    override fun invoke(data: SmartAccessRegisterUserData) {
        val crypted = data.crypted
        if (crypted != null) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // This is the private half of the pair that RegisterUserCoroutine generated or found
            // under appUserAlias.
            val privateKey = keyStore.getKey("appUser", null) as PrivateKey?

            var aesKeyBase64: String? = null
            if (privateKey != null) {
                // The cipher pins SHA-1 for both the OAEP digest and MGF1, rather than using
                // provider defaults. An init failure gives null, and that case is logged further
                // down.
                val cipher: Cipher? = try {
                    Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            privateKey,
                            OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
                        )
                    }
                } catch (e: Exception) {
                    null
                }
                if (cipher != null) {
                    // A decode or decrypt failure leaves aesKeyBase64 null, and that case is logged below.
                    try {
                        val decodedData = cipher.doFinal(Base64.decode(crypted, Base64.NO_WRAP))
                        // The decrypted bytes are themselves Base64 text of the AES key, which is
                        // decoded again below.
                        aesKeyBase64 = String(decodedData, Charsets.UTF_8)
                    } catch (e: Exception) {
                        aesKeyBase64 = null
                    }
                }
            }

            if (aesKeyBase64 != null) {
                val aesKey = Base64.decode(aesKeyBase64, Base64.NO_WRAP)
                // The decoded byte count sets the key size. For example, 32 bytes give a 256-bit
                // AES key.
                val keySpec = SecretKeySpec(aesKey, 0, aesKey.size, "AES")

                val saKeyStore = KeyStore.getInstance("AndroidKeyStore")
                saKeyStore.load(null)
                // This replaces any earlier "smartAccess" entry. The stored key is limited to GCM
                // with no padding for both encryption and decryption.
                saKeyStore.setEntry(
                    "smartAccess",
                    KeyStore.SecretKeyEntry(keySpec),
                    KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                // The key is read back from the store, the same way SmartAccessResultHandler later
                // obtains it, rather than using keySpec directly.
                val saKey = saKeyStore.getKey("smartAccess", null) as SecretKey

                val payload = data.payload
                if (payload != null) {
                    val userJson = KeyProvider.decrypt(payload, saKey)
                    if (userJson != null) {
                        val userData: SmartAccessUserData? = try {
                            Moshi.Builder().build().adapter(SmartAccessUserData::class.java).fromJson(userJson)
                        } catch (e: IOException) {
                            LogForCrashlyticsException("Error reading json for SmartAccessUserData", e)
                            null
                        }

                        // A null userData from a parse failure and a missing code both lead to the
                        // log in the else branch.
                        val code = userData?.code
                        if (code != null) {
                            val storage = manager.storage
                            // The user code is saved asynchronously, so onSuccess below can run
                            // before it is written.
                            GlobalScope.launch(Dispatchers.IO) {
                                StoreValueCoroutine(storage, chat, "sa.user_code", code).invokeSuspend(Unit)
                            }
                            // callback.onSuccess runs only on this path. Every failure branch in
                            // this handler only logs.
                            callback.onSuccess()
                        } else {
                            LogForCrashlyticsException("registerUser user code could not be found after json parsing", null)
                        }
                    } else {
                        LogForCrashlyticsException("registerUser user code could not be found via decryption with sa key", null)
                    }
                } else {
                    LogForCrashlyticsException("registerUser user code could not be found no payload filled in", null)
                }
            } else {
                LogForCrashlyticsException("registerUser aesKeyBase64 could not be found via decryption via private key", null)
            }
        } else {
            LogForCrashlyticsException("registerUser aesKeyBase64 could not be found via no crypted filled in", null)
        }

        // Reached on every path, so a finished reply, good or bad, always allows a new
        // registration.
        manager.registering = false
    }
}
