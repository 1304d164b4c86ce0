package app.di

import app.data.auth.AuthApi
import authservice.AuthService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.ServerSetting
import nu.veldezo.shared.data.network.EnvelopeConverterFactory
import navigation.StateStore
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import registration.RegistrationViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The account module's Koin bindings: its Moshi (services.ServiceLocator.moshi) and AuthService
 * (TokenAuthenticator, through injection.InjectionProvider kind 8). The account API's host is a
 * placeholder like the app's other hosts; the tracker.server setting points it elsewhere.
 */
val appModules: List<Module> = listOf(
    module {
        single<Moshi> { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
        single {
            val moshi = get<Moshi>()
            val retrofit = Retrofit.Builder()
                .client(OkHttpClient())
                .addConverterFactory(EnvelopeConverterFactory(moshi))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(ServerSetting.rebase("https://account.tracker.example/"))
                .build()
            AuthService(retrofit.create(AuthApi::class.java))
        }
        // The SportID screens: the registration form's view model and the flow's navigation.
        viewModel { RegistrationViewModel(androidApplication(), get()) }
        single { StateStore() }
    },
)
