/*
 * Response for a metadata update that carries only a status code and a null result.
 */
package io.alderix.sdk.client.response;

public class UpdateMetadataResponse extends Response {

    public UpdateMetadataResponse(int code) {
        super(code, null);
    }
}
