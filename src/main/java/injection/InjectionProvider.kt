package injection

import authservice.AuthService
import org.koin.core.component.KoinComponent

/**
 * The initializer of a Koin-injected lazy property: resolves one binding from the component's
 * Koin container on first use. kind names the binding: 8 is AuthService.
 */
class InjectionProvider(
    private val component: KoinComponent,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        8 -> component.getKoin().get<AuthService>(AuthService::class)
        else -> throw IllegalArgumentException("Unknown injection kind $kind")
    }
}
