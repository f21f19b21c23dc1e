/* Stand-in for Amazon's in-app purchasing service: the id of one request. */
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String mId = UUID.randomUUID().toString();

    public String toString() {
        return mId;
    }
}
