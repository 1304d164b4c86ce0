package app.http.validation

import validator.ResponseValidation
import validator.ResponseValidatorBuilder

// Cases 0, 1, 11 and 12 of ResponseValidatorFunction, moved here unchanged: library internals with
// no public call (0 Material's date picker throw helper, obfuscated; 1 a response validator
// builder's private notes flag and validator list; 11 kotlin-reflect's type checker; 12 Compose UI's
// pointer input, obfuscated). The chat models' selectors (13-26) and the last kind are back in
// ResponseValidatorFunction.kt. Left out of the build under [internals].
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
