package module

import android.app.Application
import androidx.room.Room
import com.garnoro.close.api.CloserApiClient
import com.garnoro.close.persistence.CloseDatabase
import com.garvizo.close.channel.sdk.CloseChannelConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.ServerSetting
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * What the chat SDK's graph is built from: the application and the checked close_channel.json
 * settings.
 */
class ChannelGraphModule(val application: Application, val config: CloseChannelConfig) {

    /**
     * The chat API at the config's api_base_url (its host replaced when config.ServerSetting
     * names a server), sending the config's access token with every call.
     */
    fun closerApiClient(): CloserApiClient {
        val token = config.api_access_token.orEmpty()
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        // Dates (a chat message's date) come as RFC 3339 strings.
        val moshi = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(KotlinJsonAdapterFactory())
            .build()
        return Retrofit.Builder()
            .baseUrl(ServerSetting.rebase(requireNotNull(config.api_base_url) { "api_base_url missing" }))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CloserApiClient::class.java)
    }

    /** The chat database, file close_channel.db; a schema change starts it empty. */
    fun closeDatabase(): CloseDatabase =
        Room.databaseBuilder(application, CloseDatabase::class.java, "close_channel.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * The config the socket connects with: socket_base_url's host replaced when config.ServerSetting
     * names a socket server.
     */
    fun socketConfig(): CloseChannelConfig =
        CloseChannelConfig(config.api_base_url, config.api_access_token, config.socket_base_url?.let(ServerSetting::rebaseSocket))
}
