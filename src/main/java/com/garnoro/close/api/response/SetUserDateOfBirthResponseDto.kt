package com.garnoro.close.api.response

/**
 * Data part of the set-user-date-of-birth answer. No code reads its fields, so it declares none; Moshi skips the
 * keys of the answer's data.
 */
class SetUserDateOfBirthResponseDto
