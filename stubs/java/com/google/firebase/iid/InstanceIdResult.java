// Stand-in for Firebase Instance ID's InstanceIdResult, which needs Google's servers: the push token
// of this installation.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
