/*
 * Gson target for the verify calls; mobileVerifyInfo carries the numeric mobile verification
 * status.
 */
package com.garsavan.spap.data.model.response;

import com.garsavan.spap.base.BaseData;

public class VerifyStatusData extends BaseData {
    public MobileVerifyInfo mobileVerifyInfo;

    public static class MobileVerifyInfo {
        public int mobileVerifyStatus;
    }
}
