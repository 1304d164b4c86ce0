package app.http.validation

import chat.ChatAttachment
import chat.ChatMember
import chat.ChatMessage
import chat.ChatThread
import chat.MessageContainer
import chatdata.MessageLists
import core.EventParam
import validator.ResponseValidation
import validator.ResponseValidatorBuilder

// Cases 0, 1, 11-26 and the last one of ResponseValidatorFunction, moved here unchanged: library
// internals with no public call (Material's date picker throw helper, a response validator
// builder's notes and validators, kotlin-reflect's type checker, Compose UI's pointer input), and
// property readers of chat models that neither the tree nor a library in pom.xml holds
// (ChatThread, ChatMember, ChatAttachment, MessageContainer, a ChatMessage with senderId and id,
// EventParam, MessageLists). Left out of the build under [internals].
			0 -> {
				// Branch 0 never returns; it always throws.
				throw com.google.android.material.datepicker.d_2.m(p1)
			}
			1 -> {
				(p1 as ResponseValidatorBuilder).clearNotes = false;
				val validation = ResponseValidation(2, null)
				p1.validators.add(validation);
				return done
			}
			11 -> {
				p1 as kotlin.reflect.jvm.internal.impl.types.checker.f_2
				return null
			}
			12 -> {
				p1 as androidx.compose.ui.input.pointer.i_2
				return true
			}
			13 -> {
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
				// Both halves of the EventParam must be non-null lists, otherwise the cast throws
				// before a MessageLists is built.
				return MessageLists((p1 as EventParam).first as List<*>, (p1).second as List<*>)
			}
