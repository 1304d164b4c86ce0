/*
 * Registers the app user with Smart Access. It loads the user, the chat and its show, then gets or
 * creates an RSA key pair under appUserAlias in the Android key store. It sends the pair's public
 * key as Base64 together with clus, the show's externalId and the chat token.
 * RegisterUserResultHandler handles the reply and NetworkErrorCallbackClass receives completion.
 * Every early exit here clears manager.registering. Once a request is sent, the flag is left set,
 * and RegisterUserResultHandler clears it.
 */
package app.chat

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.callback.ErrorCallback
import app.lambda.NetworkErrorCallbackClass
import com.garnoro.close.utils.LogForCrashlyticsException
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore

/**
 * This is the provider name for both KeyStore and KeyPairGenerator lookups.
 */
private const val ANDROID_KEY_STORE = "AndroidKeyStore"
/**
 * RegisterUserResultHandler reads the private key under the literal "appUser", so this alias and
 * that literal must stay equal.
 */
private const val appUserAlias = "appUser"

/**
 * Creates Smart Access register user on its network call
 */
internal class RegisterUserCoroutine(
    private val manager: SmartAccessManager,
    private val chatId: Long,
    private val callback: ErrorCallback,
    private val completion: (String?) -> Unit

) {
    /**
     * The result parameter is never read.
     */
    suspend fun invokeSuspend(result: Any?) {
        val clu = manager.appUserStore.appUser
        val chat = manager.chatService.chatDao.findById(chatId)
        if (chat == null) {
            LogForCrashlyticsException("registerUser chat does not exists", null)

            // Clearing the flag lets a later registration start. Each failure exit below does the
            // same before returning.
            manager.registering = false
            return
        } else {
            val showValues = manager.showRepository.showDao.findById(chat.showId)
            if (clu == null || showValues == null) {
                LogForCrashlyticsException(
                    "registerUser app user or show does not exists", null
                )

                manager.registering = false
                return
            } else {

                val accountId = clu.clus
                val showId = showValues.externalId
                val appSecretToken = chat.token


                // This holds the public key of the "appUser" pair, whether it was found or newly
                // generated. It stays null if neither lookup succeeds.
                var anonymousUserKey: Key? = null
                // keyLock makes the existence check and the generation one step. Without it, two
                // concurrent registrations could both see no key and both generate a pair under
                // the same alias.
                synchronized(manager.keyLock) {
                    val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
                    // The Android key store has to be loaded before any lookup. It takes null
                    // because it has no stream or password.
                    keyStore.load(null)

                    // Check if key exists and retrieve it
                    if (keyStore.getKey(appUserAlias, null) != null) {
                        // If a key exists but has no certificate, anonymousUserKey stays null, and
                        // a new pair is generated under the same alias.
                        val cert = keyStore.getCertificate(appUserAlias)
                        if (cert != null) {
                            anonymousUserKey = cert.publicKey
                        }
                    }

                    if (anonymousUserKey == null) {
                        // Generate the RSA key pair in the Android key store
                        val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)

                        // The pair is allowed to encrypt, decrypt, sign and verify.
                        // RegisterUserResultHandler relies on decrypting with RSA/ECB/OAEP using
                        // SHA-1, which the ECB mode, the SHA-1 digest and the OAEP padding set
                        // below permit.
                        val spec = KeyGenParameterSpec.Builder(
                            appUserAlias,
                            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY or KeyProperties.PURPOSE_ENCRYPT
                        ).apply {
                            setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                            setDigests(
                                KeyProperties.DIGEST_SHA1,
                                KeyProperties.DIGEST_SHA256,
                                KeyProperties.DIGEST_SHA512
                            )
                            setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            setKeySize(4096)

                        }.build()

                        keyPairGenerator.initialize(spec)
                        // The provider stores the new pair under appUserAlias. The public key is
                        // therefore read back from a freshly loaded key store, not from the
                        // returned KeyPair.
                        keyPairGenerator.genKeyPair()

                        val anonymousUserKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
                        anonymousUserKeyStore.load(null)

                        // Check if key exists and retrieve it
                        if (anonymousUserKeyStore.getKey(appUserAlias, null) != null) {
                            val anonymousUserCert = anonymousUserKeyStore.getCertificate(appUserAlias)
                            if (anonymousUserCert != null) {
                                anonymousUserKey = anonymousUserCert.publicKey
                            }
                        }
                    }
                }

                var base64Key: String? = null
                // If no key was obtained, base64Key stays null and the call ends in the "pub key
                // does not exists" branch.
                if (anonymousUserKey != null) {
                    val encoded = anonymousUserKey!!.encoded
                    // NO_WRAP yields a single Base64 line with no line breaks.
                    val encodedBytesBase64 = Base64.encode(encoded, Base64.NO_WRAP)

                    base64Key = String(encodedBytesBase64, Charset.forName("UTF-8"))
                }

                // accountId is checked only after the key work, so a missing clus still leaves a
                // key pair in the store.
                if (accountId != null) {
                    if (base64Key != null) {
                        // A reply goes to RegisterUserResultHandler, which clears registering on
                        // every path it takes.
                        manager.smartAccessApi.registerUser(
                            accountId,
                            showId,
                            appSecretToken,
                            base64Key,
                            RegisterUserResultHandler(
                                manager,
                                chat,
                                callback
                            ),
                            NetworkErrorCallbackClass(
                                manager,
                                completion
                            )
                        )
                    } else {
                        LogForCrashlyticsException("registerUser pub key does not exists", null)

                        manager.registering = false

                    }
                } else {
                    LogForCrashlyticsException("registerUser clus does not exists", null)

                    manager.registering = false

                }

            }
        }

    }
}
