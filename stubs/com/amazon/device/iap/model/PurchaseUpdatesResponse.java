/* Stand-in for Amazon's in-app purchasing service: the answer to getPurchaseUpdates. */
package com.amazon.device.iap.model;

/**
 * Unlike Amazon's class, it carries no receipts and no hasMore flag.
 */
public final class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId mRequestId;
    private final RequestStatus mStatus;
    private final UserData mUserData;

    public PurchaseUpdatesResponse(RequestId requestId, RequestStatus status, UserData userData) {
        mRequestId = requestId;
        mStatus = status;
        mUserData = userData;
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    public RequestStatus getRequestStatus() {
        return mStatus;
    }

    public UserData getUserData() {
        return mUserData;
    }
}
