package app.purchase

import android.content.Intent
import app.callback.Consumer
import app.callback.Producer
import app.maps.util.MapUtils
import app.ui.chips.PurchaseOption
import app.util.DimensionUtils
import app.explore.WeatherUiState
import app.navigation.navigateSafely
import app.ui.chips.DailyWeather
import nu.veldezo.event_core.feature.explore.ExploreFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.LatLngBounds.Builder
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultSelfieFragment
import nu.veldezo.event_core.data.model.StartupState
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import java.time.ZonedDateTime
import androidx.core.content.ContextCompat

/**
 * Holds a kind selector and two untyped values. Each kind casts them to fixed types, so a
 * mismatched pair throws ClassCastException. (Kinds 1, 3, 4 and the last one are in
 * DispatchLambdaLibraryCopies.kt, left out of the build; an unknown kind does nothing.)
 */
public class DispatchLambda public constructor(@JvmField val kind: Int, @JvmField val primary: Any, @JvmField val secondary: Any) : Producer {

  // Takes the two values in reverse order.
  public constructor(kind: Int, secondary: Any, primary: Any, swapped: Boolean) : this(kind, primary, secondary)

  /**
   * Every kind here returns Unit.
   */
  override fun produce(): Any? {
    val done: Unit = Unit
    val target = primary
            val argument = secondary
    when(kind){
0->{(target as Consumer).invoke(argument as PurchaseOption)
            return done
        }
        2->{val args=(target as ExploreFragment).args
            val s=(argument as DailyWeather).id.toString()
            navigateSafely(args,WeatherUiState(s))
            return done
        }
        5->{
            (target as MainActivity).handleStartupState(argument as StartupState)
            return done
        }
        6->{val booleanValue =target as Boolean
            val context = argument as MainActivity
            // Only the false case stops GpsTrackingService.
            if (booleanValue) {
                ContextCompat.startForegroundService(context, Intent(context, GpsTrackingService::class.java))
            } else {
                context.stopService(Intent(context, GpsTrackingService::class.java))
            }
            return done
        }
        7->{val list=target as List<LatLng>
            // LatLngBounds.Builder.build throws IllegalStateException when no point was included.
            // That is why an empty path leaves bounds null and the camera untouched.
            var bounds:LatLngBounds?=null
            // Fits the camera to the path when it has points.
            if (list.isNotEmpty()) {
                val builder = Builder()
                for (lng in list) {
                    builder.include(lng)
                }
                bounds = builder.build()
            }
            if (bounds != null) {
                // A null googleMap skips the camera move.
                val map=(argument as ScreenSlideShareResultSelfieFragment).googleMap
                map?.moveCamera(MapUtils.newLatLngBounds(bounds, DimensionUtils.dpToPx(24)))
            }
            return done
        }
        8->{(target as Consumer).invoke(argument as ZonedDateTime)
                return done
        }
        else->return done
    }
    }
}
