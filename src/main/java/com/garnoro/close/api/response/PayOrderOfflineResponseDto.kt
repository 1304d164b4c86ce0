package com.garnoro.close.api.response

/**
 * Data part of the pay-order-offline answer. No code reads its fields, so it declares none; Moshi skips the
 * keys of the answer's data.
 */
class PayOrderOfflineResponseDto
