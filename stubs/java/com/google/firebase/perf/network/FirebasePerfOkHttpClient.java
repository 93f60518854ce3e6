// Stand-in for Firebase Performance (firebase-perf): not served by the registry; only the members
// this app calls. No network metrics are recorded: the call is simply handed to OkHttp.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
