/*
 * Broadcast intent whose action signals that the SDK state was reset.
 */
package io.alderix.sdk.intent;

import android.content.Intent;

public class SDKReset extends Intent {

    public static String ACTION_STATE_RESET = "io.alderix.sdk.intent.STATE_RESET";

    public SDKReset() {
        super(ACTION_STATE_RESET);
    }

}
