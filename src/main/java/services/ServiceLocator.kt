package services

import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Reads the account module's bindings from the Koin container that ContainerRegistry started. */
object ServiceLocator : KoinComponent {
    val moshi: Moshi get() = get()
}
