/*
 * Response for a check-out that carries only a status code and a null result.
 */
package io.alderix.sdk.client.response;

public class CheckOutResponse extends Response {

    public CheckOutResponse(int code) {
        super(code, null);
    }
}
