/*
 * Broadcast intent whose action signals that the SDK has stopped.
 */
package io.alderix.sdk.intent;

import android.content.Intent;

public class SDKStopped extends Intent {

    public static String ACTION_STATE_STOPPED = "io.alderix.sdk.intent.STATE_STOPPED";

    public SDKStopped() {
        super(ACTION_STATE_STOPPED);
    }

}
