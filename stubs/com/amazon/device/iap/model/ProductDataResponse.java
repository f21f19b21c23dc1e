/* Stand-in for Amazon's in-app purchasing service: the answer to getProductData. */
package com.amazon.device.iap.model;

import java.util.Set;

/**
 * Holds only a status and the unavailable SKUs. Unlike Amazon's class, it has no product data map.
 */
public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId mRequestId;
    private final RequestStatus mStatus;
    private final Set<String> mUnavailableSkus;

    public ProductDataResponse(RequestId requestId, RequestStatus status, Set<String> unavailableSkus) {
        mRequestId = requestId;
        mStatus = status;
        mUnavailableSkus = unavailableSkus;
    }

    public RequestId getRequestId() {
        return mRequestId;
    }

    public RequestStatus getRequestStatus() {
        return mStatus;
    }

    public Set<String> getUnavailableSkus() {
        return mUnavailableSkus;
    }
}
