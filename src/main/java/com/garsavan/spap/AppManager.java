/*
 * Builds the agreement and policy page URLs from the current server base URL, so both follow the
 * spap.server setting.
 */
package com.garsavan.spap;

import com.garsavan.spap.data.api.ApiFactory;

/**
 * Pages that the server serves.
 */
public class AppManager {

    public static String getAgreementUrl() {
        return ApiFactory.baseUrl() + "agreement.html";
    }

    public static String getPersionalPolicyUrl() {
        return ApiFactory.baseUrl() + "policy.html";
    }
}
