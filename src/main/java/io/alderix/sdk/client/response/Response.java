/*
 * Pairs an HTTP status with the reply's body mapped to T, fixed once built, so a callback can
 * check the status before reading the body.
 */
package io.alderix.sdk.client.response;

/**
 * An HTTP status and the body mapped from the reply, null where the call has none.
 */
public class Response<T> {

    private final int status;
    private final T body;

    public Response(int status, T body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }
}
