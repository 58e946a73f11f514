/*
 * Response for a check-in that carries only a status code and a null result.
 */
package io.alderix.sdk.client.response;

public class CheckInResponse extends Response {

    public CheckInResponse(int code) {
        super(code, null);
    }
}
