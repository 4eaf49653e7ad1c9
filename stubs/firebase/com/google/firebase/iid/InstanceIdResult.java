/*
 * Stand-in (see FirebaseInstanceId): the result of an instance-ID request.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
