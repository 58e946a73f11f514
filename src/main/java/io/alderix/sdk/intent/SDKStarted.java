/*
 * Broadcast intent whose action signals that the SDK has started.
 */
package io.alderix.sdk.intent;

import android.content.Intent;

public class SDKStarted extends Intent {

    public static String ACTION_STATE_STARTED = "io.alderix.sdk.intent.STATE_STARTED";

    public SDKStarted() {
        super(ACTION_STATE_STARTED);
    }

}
