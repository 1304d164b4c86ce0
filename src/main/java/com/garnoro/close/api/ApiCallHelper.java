/*
 * Starts the Retrofit call asynchronously, wrapping both callbacks in one CloserApiCallback for
 * its outcome.
 */
package com.garnoro.close.api;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;

public final class ApiCallHelper {

    public static void enqueue(Function1 successCallback, Function1 errorCallback, Call apiCall) {
        apiCall.enqueue(new CloserApiCallback<>(successCallback, errorCallback));
    }
}
