/*
 * Packs many one-argument callbacks into one Lambda type whose invoke branches on arityValue.
 * Kinds 2 to 10 cast the argument and return Unit, kinds 13 to 26 read one property off a chat
 * model object, and any kind outside 0 to 26 builds MessageLists from a pair of lists. The
 * companion keeps shared instances.
 */
package app.http.validation

import app.callback.Consumer
import chat.ChatAttachment
import chat.ChatMember
import chat.ChatMessage
import chat.ChatThread
import chat.MessageContainer
import chatdata.MessageLists
import entity.ChatRoom
import kotlin.jvm.internal.Lambda
import app.ui.callbacks.ChatLogTags
import kotlin.Pair as EventParam
import kotlin.Throwable as Failure

// Several single-argument functions share this class; arityValue selects the body that runs.
// (Its kinds over library internals are in ResponseValidatorFunctionLibraryCopies.kt, left out of
// the build.)
class ResponseValidatorFunction : Lambda<Any?>, Consumer {
	override fun invoke(p1: Any?): Any? {
		val done = Unit
		when (arityValue) {
			2 -> {
				// Kind 2 casts to a nullable ChatRoom, so null passes and only a non-null argument
				// of another type throws ClassCastException.
				p1 as ChatRoom?
				return done
			}
			3 -> {
				// Kinds 3 to 9 cast to a non-null Throwable, so null or any other type throws
				// before Unit is returned.
				p1 as Failure
				return done
			}
			4 -> {
				p1 as Failure
				return done
			}
			5 -> {
				p1 as Failure
				return done
			}
			6 -> {
				p1 as Failure
				return done
			}
			7 -> {
				val failure = p1 as Failure
				val level = ChatLogTags.level
				val message = "setShowFlowStorageValues failed because of failure:" + failure
				return done
			}
			8 -> {
				val failure = p1 as Failure
				val level = ChatLogTags.level
				val message = "sendStorageValuesReceivedToCloseApi failed because of failure:" + failure
				return done
			}
			9 -> {
				p1 as Failure
				return done
			}
			10 -> {
				// Unlike kinds 3 to 9, kind 10 accepts a null argument.
				val failure = p1 as Failure?
				val level = ChatLogTags.level
				val message = "Failure found: " + failure
				return done
			}
			// Kinds 0, 1, 11 and 12 are in ResponseValidatorFunctionLibraryCopies.kt.
			0, 1, 11, 12 -> {
				return done
			}
			13 -> {
				// Kinds 13 to 26 each return one property of the cast object, so the result type
				// depends on the kind; kind 15, for example, returns a ChatMessage's text.
				return (p1 as MessageContainer).updatedAt
			}
			14 -> {
				return (p1 as MessageContainer).id
			}
			15 -> {
				return (p1 as ChatMessage).text
			}
			16 -> {
				return (p1 as ChatMessage).createdAt
			}
			17 -> {
				return (p1 as ChatMessage).senderId
			}
			18 -> {
				return (p1 as ChatThread).name
			}
			19 -> {
				return (p1 as ChatMessage).id
			}
			20 -> {
				return (p1 as ChatThread).updatedAt
			}
			21 -> {
				return (p1 as ChatThread).id
			}
			22 -> {
				return (p1 as ChatMember).displayName
			}
			23 -> {
				return (p1 as ChatMember).id
			}
			24 -> {
				return (p1 as ChatAttachment).url
			}
			25 -> {
				return (p1 as ChatAttachment).id
			}
			26 -> {
				return (p1 as MessageContainer).title
			}
			else -> {
				// Reached by kind 27 and by any unlisted kind; the argument must be a Pair whose
				// first and second are both Lists, or a ClassCastException is thrown.
				return MessageLists((p1 as EventParam<*, *>).first as List<*>, (p1).second as List<*>)
			}
		}
	}

	/**
	 * This constructor passes the given arity to Lambda, while the other fixes it at 1 and ignores
	 * its second argument.
	 */
	constructor(arity: Int, variant: Int) : super(arity) {
		this.arityValue = variant
	}

	constructor(variant: Int, unused: Any?) : super(1) {
		this.arityValue = variant
	}
	
	@JvmField
	val arityValue: Int
	
	companion object {
		/**
		 * One shared instance per kind, all with arity 1; function27 takes the else branch, and
		 * none is kept for kinds 0, 1, 10, 11 or 12.
		 */
		@JvmField val function2 = ResponseValidatorFunction(1, 2)
		@JvmField val function3 = ResponseValidatorFunction(1, 3)
		@JvmField val function4 = ResponseValidatorFunction(1, 4)
		@JvmField val function5 = ResponseValidatorFunction(1, 5)
		@JvmField val function6 = ResponseValidatorFunction(1, 6)
		@JvmField val function7 = ResponseValidatorFunction(1, 7)
		@JvmField val function8 = ResponseValidatorFunction(1, 8)
		@JvmField val function9 = ResponseValidatorFunction(1, 9)
		@JvmField val function13 = ResponseValidatorFunction(1, 13)
		@JvmField val function14 = ResponseValidatorFunction(1, 14)
		@JvmField val function15 = ResponseValidatorFunction(1, 15)
		@JvmField val function16 = ResponseValidatorFunction(1, 16)
		@JvmField val function17 = ResponseValidatorFunction(1, 17)
		@JvmField val function18 = ResponseValidatorFunction(1, 18)
		@JvmField val function19 = ResponseValidatorFunction(1, 19)
		@JvmField val function20 = ResponseValidatorFunction(1, 20)
		@JvmField val function21 = ResponseValidatorFunction(1, 21)
		@JvmField val function22 = ResponseValidatorFunction(1, 22)
		@JvmField val function23 = ResponseValidatorFunction(1, 23)
		@JvmField val function24 = ResponseValidatorFunction(1, 24)
		@JvmField val function25 = ResponseValidatorFunction(1, 25)
		@JvmField val function26 = ResponseValidatorFunction(1, 26)
		@JvmField val function27 = ResponseValidatorFunction(1, 27)

		/** Kind 7 (a failed setShowFlowStorageValues is logged) as the facades' error callback type. */
		@JvmField val onRequestFailed: (Failure) -> Unit = { function7.invoke(it) }
	}
}
