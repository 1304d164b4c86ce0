/*
 * Rebuilds parcelable objects from a Parcel, choosing the target type by the integer given at
 * construction, and allocates typed arrays for the same types. Most branches share one pattern:
 * d_2.L yields an end position, and a loop reads an int header for each field and dispatches on
 * its low 16 bits. Unknown tags go to d_2.J, and d_2.p is called with the end position before the
 * constructor runs. Fields are gathered into locals that start at defaults, so absent fields keep
 * those defaults, while a few branches delegate to a parcel constructor or read values in fixed
 * order. The companion writer emits ServiceRequest under the same field numbers the fallback
 * branch reads.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.camera.core.d_2
import androidx.camera.core.impl.utils.executor.g_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import saved.ParcelHolder
import typed.TypedParcelPair
import values.ParcelableValue
import common.ResolutionInfo
import common.VersionedItem
import common.ItemDescriptor
import record.ParcelableRecord
import record.ParcelableListItem
import service.RequestPayload
import service.ScopeEntry
import service.ConfigOptions
import service.ServiceRequest
import service.SessionConfig
import service.FlagSet
import service.ScopeListHolder
import service.AccountRequest
import service.ServiceBinding
import java.util.ArrayList

/**
 * Parcelable creator shared by several parcelable types; [type] selects which one is built.
 */
class TypedParcelCreator(
    val type: Int,
) : Parcelable.Creator<Any> {

    /**
     * The parcel must sit at the start of data in the layout the selected branch expects; type is
     * fixed per instance, so one creator never switches layouts between calls.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Types 0 through 18 have their own branch; every other value, negatives included, falls
        // through to the ServiceRequest reader, the same mapping newArray uses.
        when (type) {

            // No reading happens here; the ParcelSource constructor receives the parcel at its
            // current position.
            0 -> {
                return ParcelSource(parcel)
            }

            1 -> {
                // The constructor sees the parcel first and the trailing int is read only after it
                // returns, so that int must follow whatever the constructor consumes.
                return ParcelHolder(parcel).apply {
                    value = parcel.readInt()
                }
            }

            2 -> {
                // Tags 1 to 12 map to the sign-in account fields, with tag 8 the only Long and tag
                // 10 a Scope list; locals start at null or zero, so missing tags pass nulls and
                // zeros to the constructor.
                val endPos = d_2.L(parcel)
                var id: String? = null
                var idToken: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUrl: Uri? = null
                var serverAuthCode: String? = null
                var obfuscatedId: String? = null
                var scopes: ArrayList<Scope>? = null
                var givenName: String? = null
                var familyName: String? = null
                var expiration = 0L
                var versionCode = 0
                // The loop stops only when the read position reaches endPos, so every branch, the
                // one for unknown tags included, has to move the position forward or the loop
                // would not end.
                while (parcel.dataPosition() < endPos) {
                    // toChar keeps the low 16 bits of the header as the tag, so a header of
                    // 0x00080003 dispatches as tag 3; the full header is still passed to each
                    // reader call.
                    val header = parcel.readInt()
                    // Dispatch is by tag rather than position, so fields may arrive in any order,
                    // and a repeated tag simply overwrites the earlier value.
                    when (header.toChar()) {
                        '\u0001' -> versionCode = d_2.G(parcel, header)
                        '\u0002' -> id = d_2.m(parcel, header)
                        '\u0003' -> idToken = d_2.m(parcel, header)
                        '\u0004' -> email = d_2.m(parcel, header)
                        '\u0005' -> displayName = d_2.m(parcel, header)
                        '\u0006' -> photoUrl = d_2.l(parcel, header, Uri.CREATOR) as Uri?
                        '\u0007' -> serverAuthCode = d_2.m(parcel, header)
                        '\b' -> expiration = d_2.H(parcel, header)
                        '\t' -> obfuscatedId = d_2.m(parcel, header)
                        '\n' -> scopes = d_2.o(parcel, header, Scope.CREATOR)
                        '\u000b' -> givenName = d_2.m(parcel, header)
                        '\u000c' -> familyName = d_2.m(parcel, header)
                        else -> {
                            // Any tag without a branch here is handed to d_2.J together with its
                            // header.
                            d_2.J(parcel, header)
                        }
                    }
                }
                // Called once after the loop exits, with the same end position, before any object
                // is built.
                d_2.p(parcel, endPos)

                return GoogleSignInAccount(
                    versionCode,
                    id,
                    idToken,
                    email,
                    displayName,
                    photoUrl,
                    serverAuthCode,
                    expiration,
                    obfuscatedId,
                    scopes,
                    givenName,
                    familyName
                )
            }

            // Type 3 reads two values in fixed order with no headers: an int kind, then a nullable
            // parcelable loaded with TypedParcelPair's class loader.
            3 -> {
                return TypedParcelPair().apply {
                    kind = parcel.readInt()
                    value = parcel.readParcelable<ParcelableValue>(
                        TypedParcelPair::class.java.classLoader
                    )
                }
            }

            // Four tags: Ints for version and statusCode, a PendingIntent under tag 3 and a string
            // under tag 4; absent tags leave 0 or null.
            4 -> {
                val endPos = d_2.L(parcel)
                var resolution: PendingIntent? = null
                var version = 0
                var statusCode = 0
                var message: String? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> statusCode = d_2.G(parcel, header)
                        '\u0003' -> resolution = d_2.l(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> message = d_2.m(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)

                return ResolutionInfo(
                    version,
                    statusCode,
                    resolution,
                    message
                )
            }

            // Tag 1 is a string, tag 2 an Int and tag 3 a Long.
            5 -> {
                val endPos = d_2.L(parcel)
                // version starts at -1 rather than 0, so an item written without tag 3 comes back
                // with -1.
                var version = -1L
                var number = 0
                var name: String? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()

                    when (header.toChar()) {
                        '\u0001' -> name = d_2.m(parcel, header)
                        '\u0002' -> number = d_2.G(parcel, header)
                        '\u0003' -> version = d_2.H(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)

                return VersionedItem(
                    name,
                    number,
                    version
                )
            }

            // Tag 1 is a boolean read through d_2.B and tags 3 and 4 are Ints.
            6 -> {
                val endPos = d_2.L(parcel)
                var flag = false
                var level = 0
                var name: String? = null
                var status = 0

                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> flag = d_2.B(parcel, header)
                        '\u0002' -> name = d_2.m(parcel, header)
                        '\u0003' -> status = d_2.G(parcel, header)
                        '\u0004' -> level = d_2.G(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)

                // The constructor takes name, status, level, flag, which is tag order 2, 3, 4, 1.
                return ItemDescriptor(
                    name,
                    status,
                    level,
                    flag
                )
            }

            // Builds the library Scope from a version int and a scope string; a parcel with
            // neither tag yields Scope(0, null).
            7 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var scopeUri: String? = null

                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> scopeUri = d_2.m(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)

                return Scope(
                    version,
                    scopeUri
                )
            }

            // Tag 3 is a PendingIntent and tag 4 a nested ResolutionInfo, each read through the
            // matching CREATOR and cast to the nullable type.
            8 -> {
                val endPos = d_2.L(parcel)
                var statusCode = 0
                var resolutionInfo: ResolutionInfo? = null
                var intent: PendingIntent? = null
                var message: String? = null

                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> statusCode = d_2.G(parcel, header)
                        '\u0002' -> message = d_2.m(parcel, header)
                        '\u0003' -> intent = d_2.l(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        '\u0004' -> resolutionInfo = d_2.l(parcel, header, ResolutionInfo.CREATOR) as ResolutionInfo?
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)

                // Constructor order is code, message, intent, resolution, which differs from tag
                // order for the last two.
                return Status(
                    statusCode,
                    message,
                    intent,
                    resolutionInfo
                )
            }

            // Types 9 and 10 delegate all reading to the parcel constructors of their classes.
            9 -> {
                return ParcelableListItem(parcel)
            }

            10 -> {
                return ParcelableRecord(parcel)
            }

            // Two fields: an Int version under tag 1 and a string under tag 2.
            11 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var name: String? = null

                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()

                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> name = d_2.m(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }

                d_2.p(parcel, endPos)
                return ScopeEntry(
                    version,
                    name
                )
            }

            // Tag 2 is a list of SessionConfig, each element built through SessionConfig.CREATOR.
            12 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var configs: ArrayList<SessionConfig>? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> configs = d_2.o(parcel, header, SessionConfig.CREATOR)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                // The holder takes the list first and the version second, the reverse of tag
                // order.
                return ScopeListHolder(
                    configs,
                    version
                )
            }

            // Nine tags: 1, 2, 3, 8 and 9 are Ints, 4 and 5 Longs, 6 and 7 strings.
            13 -> {
                val endPos = d_2.L(parcel)
                // Tag 9 defaults to -1, while every other numeric field in this branch defaults to
                // 0.
                var lastField = -1
                var startTime = 0L
                var endTime = 0L
                var firstName: String? = null
                var secondName: String? = null
                var firstValue = 0
                var secondValue = 0
                var thirdValue = 0
                var eighthValue = 0
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()

                    when (header.toChar()) {
                        '\u0001' -> firstValue = d_2.G(parcel, header)
                        '\u0002' -> secondValue = d_2.G(parcel, header)
                        '\u0003' -> thirdValue = d_2.G(parcel, header)
                        '\u0004' -> startTime = d_2.H(parcel, header)
                        '\u0005' -> endTime = d_2.H(parcel, header)
                        '\u0006' -> firstName = d_2.m(parcel, header)
                        '\u0007' -> secondName = d_2.m(parcel, header)
                        '\b' -> eighthValue = d_2.G(parcel, header)
                        '\t' -> lastField = d_2.G(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }

                d_2.p(parcel, endPos)
                return SessionConfig(
                    firstValue,
                    secondValue,
                    thirdValue,
                    startTime,
                    endTime,
                    firstName,
                    secondName,
                    eighthValue,
                    lastField
                )
            }

            // Tag 2 carries an Account and tag 4 a nested GoogleSignInAccount, each through its
            // CREATOR; tag 3 is an Int.
            14 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var sessionId = 0
                var account: Account? = null
                var signInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> account = d_2.l(parcel, header, Account.CREATOR) as Account?
                        '\u0003' -> sessionId = d_2.G(parcel, header)
                        '\u0004' -> signInAccount = d_2.l(parcel, header, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                return AccountRequest(
                    version,
                    account,
                    sessionId,
                    signInAccount
                )
            }

            // Tag 2 is read as an IBinder through d_2.F, tag 3 as a nested ResolutionInfo, and
            // tags 4 and 5 as booleans that stay false when absent.
            15 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var firstFlag = false
                var secondFlag = false
                var resolutionInfo: ResolutionInfo? = null
                var binder: IBinder? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> binder = d_2.F(parcel, header)
                        '\u0003' -> resolutionInfo = d_2.l(parcel, header, ResolutionInfo.CREATOR) as ResolutionInfo?
                        '\u0004' -> firstFlag = d_2.B(parcel, header)
                        '\u0005' -> secondFlag = d_2.B(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                return ServiceBinding(
                    version,
                    binder,
                    resolutionInfo,
                    firstFlag,
                    secondFlag
                )
            }

            // A version plus two booleans under tags 2 and 3 and two Ints under tags 4 and 5.
            16 -> {
                val endPos = d_2.L(parcel)
                var version = 0
                var firstCount = 0
                var secondCount = 0
                var firstFlag = false
                var secondFlag = false
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> firstFlag = d_2.B(parcel, header)
                        '\u0003' -> secondFlag = d_2.B(parcel, header)
                        '\u0004' -> firstCount = d_2.G(parcel, header)
                        '\u0005' -> secondCount = d_2.G(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                // The constructor takes the two Ints before the two booleans, the reverse of their
                // tag order.
                return FlagSet(
                    version,
                    firstCount,
                    secondCount,
                    firstFlag,
                    secondFlag
                )
            }

            // Tag 1 is a Bundle, tag 2 a VersionedItem array cast from what d_2.n returns, tag 3
            // an Int and tag 4 a nested ConfigOptions.
            17 -> {
                val endPos = d_2.L(parcel)
                var bundle: Bundle? = null
                var configOptions: ConfigOptions? = null
                var code = 0
                var items: Array<VersionedItem>? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()

                    when (header.toChar()) {
                        '\u0001' -> bundle = d_2.j(parcel, header)
                        '\u0002' -> items = d_2.n(parcel, header, VersionedItem.CREATOR) as Array<VersionedItem>?
                        '\u0003' -> code = d_2.G(parcel, header)
                        '\u0004' -> configOptions = d_2.l(parcel, header, ConfigOptions.CREATOR) as ConfigOptions?
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }

                d_2.p(parcel, endPos)
                // Unlike the other header-driven branches, the result is created empty and then
                // filled by property assignment, so absent tags overwrite the payload's own
                // defaults with the null or 0 locals.
                return RequestPayload().apply {
                    extras = bundle
                    this.items = items
                    this.code = code
                    options =
                        configOptions
                }
            }

            // Tag 1 is a nested FlagSet, tags 2 and 3 booleans and tag 5 an Int; tags 4 and 6 are
            // int arrays decoded inline with Parcel calls.
            18 -> {
                val endPos = d_2.L(parcel)
                var firstFlag = false
                var secondFlag = false
                var count = 0
                var ints: IntArray? = null
                var flagSet: FlagSet? = null
                var ints2: IntArray? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> flagSet = d_2.l(parcel, header, FlagSet.CREATOR) as FlagSet?
                        '\u0002' -> firstFlag = d_2.B(parcel, header)
                        '\u0003' -> secondFlag = d_2.B(parcel, header)
                        '\u0004' -> {
                            // Size-prefixed int array; a size of zero means null.
                            val size = d_2.I(parcel, header)
                            // Recorded after d_2.I returns; the field is taken to span the size
                            // bytes that follow this position.
                            val dataPosition = parcel.dataPosition()
                            if (size == 0) {
                                ints = null
                            } else {
                                // createIntArray reads a length-prefixed int array starting at the
                                // current position.
                                ints = parcel.createIntArray()
                                // The cursor is then forced to dataPosition + size, so the next
                                // header is read from the field's end whatever createIntArray
                                // consumed; with dataPosition 100 and size 12 the loop resumes at
                                // 112.
                                parcel.setDataPosition(dataPosition + size)
                            }
                        }
                        '\u0005' -> count = d_2.G(parcel, header)
                        '\u0006' -> {
                            // Same inline decoding as tag 4, stored into the second array.
                            val size = d_2.I(parcel, header)
                            val dataPosition = parcel.dataPosition()
                            if (size == 0) {
                                ints2 = null
                            } else {
                                ints2 = parcel.createIntArray()
                                parcel.setDataPosition(dataPosition + size)
                            }
                        }
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                return ConfigOptions(
                    flagSet,
                    firstFlag,
                    secondFlag,
                    ints,
                    count,
                    ints2
                )
            }

            else -> {
                // Fallback for every type outside 0 to 18, reading a ServiceRequest; tags 1 to 15
                // are handled except 9, which falls to d_2.J and which the writer below never
                // emits.
                val endPos = d_2.L(parcel)
                var version = 0
                var serviceId = 0
                var clientVersion = 0
                var packageName: String? = null
                var binder: IBinder? = null
                // Scopes and extras start from DEFAULT_SCOPES and a fresh empty Bundle, so a
                // parcel without tags 6 or 7 keeps those values rather than null.
                var scopes: Array<Scope>? = ServiceRequest.DEFAULT_SCOPES
                var extras: Bundle? = Bundle()
                var account: Account? = null
                var defaultItems: Array<VersionedItem>? = ServiceRequest.DEFAULT_ITEMS
                // items copies the default reference before the loop, so writing tag 10 into
                // defaultItems never changes items; without tag 11, items stays DEFAULT_ITEMS.
                var items = defaultItems
                var primaryFlag = false
                var mode = 0
                var secondaryFlag = false
                var tag: String? = null
                while (parcel.dataPosition() < endPos) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = d_2.G(parcel, header)
                        '\u0002' -> serviceId = d_2.G(parcel, header)
                        '\u0003' -> clientVersion = d_2.G(parcel, header)
                        '\u0004' -> packageName = d_2.m(parcel, header)
                        '\u0005' -> binder = d_2.F(parcel, header)
                        '\u0006' -> scopes = d_2.n(parcel, header, Scope.CREATOR) as Array<Scope>?
                        '\u0007' -> extras = d_2.j(parcel, header)
                        '\b' -> account = d_2.l(parcel, header, Account.CREATOR) as Account?
                        '\n' -> defaultItems = d_2.n(parcel, header, VersionedItem.CREATOR) as Array<VersionedItem>?
                        '\u000b' -> items = d_2.n(parcel, header, VersionedItem.CREATOR) as Array<VersionedItem>?
                        '\u000c' -> primaryFlag = d_2.B(parcel, header)
                        '\r' -> mode = d_2.G(parcel, header)
                        '\u000e' -> secondaryFlag = d_2.B(parcel, header)
                        '\u000f' -> tag = d_2.m(parcel, header)
                        else -> {
                            d_2.J(parcel, header)
                        }
                    }
                }
                d_2.p(parcel, endPos)
                // All fourteen locals are passed in tag order, from tag 1 to tag 15 with 9
                // skipped.
                return ServiceRequest(
                    version,
                    serviceId,
                    clientVersion,
                    packageName,
                    binder,
                    scopes,
                    extras,
                    account,
                    defaultItems,
                    items,
                    primaryFlag,
                    mode,
                    secondaryFlag,
                    tag
                )
            }
        }
    }

    /**
     * Allocates an array of the concrete element type for the configured type, using the same
     * numbering as createFromParcel; the parameter named parcel is the array length.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(parcel: Int): Array<Any?> {
        // Each array is created with its real element type and only cast to Array<Any?>, so
        // storing an object of another type throws ArrayStoreException, and a negative length
        // throws NegativeArraySizeException.
        return when (type) {
            0 -> arrayOfNulls<ParcelSource>(parcel)
            1 -> arrayOfNulls<ParcelHolder>(parcel)
            2 -> arrayOfNulls<GoogleSignInAccount>(parcel)
            3 -> arrayOfNulls<TypedParcelPair>(parcel)
            4 -> arrayOfNulls<ResolutionInfo>(parcel)
            5 -> arrayOfNulls<VersionedItem>(parcel)
            6 -> arrayOfNulls<ItemDescriptor>(parcel)
            7 -> arrayOfNulls<Scope>(parcel)
            8 -> arrayOfNulls<Status>(parcel)
            9 -> arrayOfNulls<ParcelableListItem>(parcel)
            10 -> arrayOfNulls<ParcelableRecord>(parcel)
            11 -> arrayOfNulls<ScopeEntry>(parcel)
            12 -> arrayOfNulls<ScopeListHolder>(parcel)
            13 -> arrayOfNulls<SessionConfig>(parcel)
            14 -> arrayOfNulls<AccountRequest>(parcel)
            15 -> arrayOfNulls<ServiceBinding>(parcel)
            16 -> arrayOfNulls<FlagSet>(parcel)
            17 -> arrayOfNulls<RequestPayload>(parcel)
            18 -> arrayOfNulls<ConfigOptions>(parcel)
            else -> arrayOfNulls<ServiceRequest>(parcel)
        } as Array<Any?>
    }

    companion object {
        /**
         * Writes a ServiceRequest under fields 1 to 15 without 9, each number matching a tag in
         * the fallback reader; flags is forwarded only to the array and Account writers.
         */
        @JvmStatic
        fun writeToParcel(
            serviceRequest: ServiceRequest,
            parcel: Parcel,
            flags: Int,
        ) {
            // The value returned here is passed back to g_2.H at the end, so both calls must
            // bracket every field write.
            val header = g_2.G(parcel, 20293)
            // Each Int field is a g_2.I call with the field number and 4, which matches the byte
            // width of the Int written right after it.
            g_2.I(parcel, 1, 4)
            parcel.writeInt(serviceRequest.version)
            g_2.I(parcel, 2, 4)
            parcel.writeInt(serviceRequest.serviceId)
            g_2.I(parcel, 3, 4)
            parcel.writeInt(serviceRequest.clientVersion)
            g_2.D(parcel, 4, serviceRequest.packageName)
            g_2.B(parcel, 5, serviceRequest.binder)
            // Fields 6, 10 and 11 are arrays written through g_2.E with flags, and the reader
            // decodes the same numbers through d_2.n.
            g_2.E(parcel, 6, serviceRequest.scopes, flags)
            g_2.z(parcel, 7, serviceRequest.extras)
            g_2.C(parcel, 8, serviceRequest.account, flags)
            g_2.E(parcel, 10, serviceRequest.defaultItems, flags)
            g_2.E(parcel, 11, serviceRequest.items, flags)
            val flag = serviceRequest.primaryFlag
            g_2.I(parcel, 12, 4)
            // Booleans go out as Int 1 or 0 under fields 12 and 14, which the reader parses with
            // d_2.B.
            parcel.writeInt(if (flag) 1 else 0)
            g_2.I(parcel, 13, 4)
            parcel.writeInt(serviceRequest.mode)
            val secondFlag = serviceRequest.secondaryFlag
            g_2.I(parcel, 14, 4)
            parcel.writeInt(if (secondFlag) 1 else 0)
            g_2.D(parcel, 15, serviceRequest.tag)
            // Ends the write using the value from the opening call; every field must already be
            // written before this line.
            g_2.H(parcel, header)
        }
    }

}
