package app.purchase

import app.callback.Consumer
import app.descriptors.ScopeProvider
import app.descriptors.StatusProvider
import app.descriptors.SubstitutorFactory
import app.http2.FrameReader
import app.http2.Http2Session
import app.io.IoUtils
import app.lists.NonNullList
import app.scopes.LazyScope
import app.ui.chips.WeatherAlert2
import kotlin.reflect.jvm.internal.impl.storage.k_2
import kotlin.reflect.jvm.internal.impl.types.H_2
import kotlin.reflect.jvm.internal.impl.types.V_2
import kotlin.reflect.jvm.internal.impl.types.e_2
import okhttp3.internal.http2.ErrorCode
import java.io.IOException
import java.util.Collections

// Cases of DispatchLambda (DispatchLambda.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - library internals with no public call of the same effect: 1 (OkHttp's HTTP/2 reader loop,
//   okhttp3.internal.http2), 3 and 4 (kotlin-reflect's type substitution: H_2, e_2, k_2, V_2);
// - an app case whose gap is still open (nothing in the build constructs it): the last one
//   (WeatherAlert2.key: the tree's WeatherAlert2 row (weather_alerts) has no key, and its one read
//   does not say which of the alert's values it is; the first commit's alert rows hand the whole
//   alert (WeatherAlertClickHandler) or the day (WeatherDayContent's summary, kind 8), and nothing
//   constructs this kind). Kind 2 (the explore screen's weather day) is back in DispatchLambda.kt.
        1->{val session = argument as Http2Session
            
            val reader = target as FrameReader
            // Both codes start as INTERNAL_ERROR so that a failure other than IOException still
            // closes the session with that code in finally, before the exception propagates.
            var code: ErrorCode = ErrorCode.INTERNAL_ERROR
            var streamCode: ErrorCode = ErrorCode.INTERNAL_ERROR

            var e: IOException? = null
            // Reads frames until the stream ends, then closes the connection with the matching error codes.
            try {
                // A false first read counts as a missing preface. The thrown IOException turns
                // into PROTOCOL_ERROR below.
                if (!reader.nextFrame(true, this)) {
                    throw IOException("Required SETTINGS preface not received")
                }
                // The body is empty because each nextFrame call does the work. A false result ends
                // reading and leads to NO_ERROR for the connection and CANCEL for streams.
                while (reader.nextFrame(false, this)) {
                }
                code = ErrorCode.NO_ERROR
                streamCode = ErrorCode.CANCEL
            } catch (ioe: IOException) {
                code = ErrorCode.PROTOCOL_ERROR
                streamCode = ErrorCode.PROTOCOL_ERROR
                e = ioe
            } finally {
                // Runs on every path. The session is closed before the reader.
                session.close(code, streamCode, e)
                IoUtils.closeQuietly(reader)
            }
            return done
        }
        3->{val attributes = H_2.c
            val typeConstructor=(argument as ScopeProvider).typeConstructor()
            val list=Collections.emptyList<Any>()
            val factory =SubstitutorFactory(0, this)
            val noLocks = k_2.e
             return e_2.s(list,attributes,typeConstructor,LazyScope(noLocks, factory),false)
        
        }
        // Substitutes each member with target, keeping member order. This branch returns the list
        // instead of Unit.
        4->{val results =NonNullList<Any>()
            for(member in (argument as StatusProvider).members()){
                
                results.add(member.substitute(target as V_2))
            }
            
            return results
        
        }
        else->{val key = (argument as WeatherAlert2).key
                (target as Consumer<Any?, Any?>).invoke(key)
                return done
        }
