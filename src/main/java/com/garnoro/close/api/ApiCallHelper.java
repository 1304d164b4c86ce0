package com.garnoro.close.api;

import Bc.k_2;

import Oi.e_2;

public final class ApiCallHelper {

    public static void enqueue(k_2 successCallback, k_2 errorCallback, e_2 apiCall) {
        // Both callbacks go into one CloserApiCallback passed to apiCall.y.
        apiCall.y(new CloserApiCallback<>(successCallback, errorCallback));
    }
}
