/*
 * Common contract for API calls that report their result through a Callback.
 */
package io.alderix.sdk.client.request;

import io.alderix.sdk.client.Callback;
import io.alderix.sdk.client.response.Response;

public interface AldeRixRequest<T extends Response> {

    void invoke(Callback<T> callback);
}
