// Stand-in for Firebase Instance ID: com.google.firebase.iid.InstanceIdResult.
package com.google.firebase.iid;

public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    /** The push token of this install. */
    public String getToken() {
        return token;
    }
}
