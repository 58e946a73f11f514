/*
 * Reports a request's outcome: a typed response on success, or a response plus cause on failure.
 */
package io.alderix.sdk.client;

import io.alderix.sdk.client.response.Response;

public interface Callback<T extends Response> {

    void onSuccess(T response);
    void onError(T response, Throwable cause);
}
