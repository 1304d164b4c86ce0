package theme

import androidx.compose.material.A_2
import androidx.compose.material.Colors
import androidx.compose.runtime.ProvidableCompositionLocal

/** The app theme's colours as Compose screens read them: the Material Colors the app theme provides. */
typealias AppColors = Colors

/** The local that holds [AppColors]: Material's LocalColors, which the app theme (MaterialTheme) provides. */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = A_2.a
