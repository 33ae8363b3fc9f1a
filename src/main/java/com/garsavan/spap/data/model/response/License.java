/*
 * Gson target for the license call, adding its token field; UserSP keeps it as JSON.
 */
package com.garsavan.spap.data.model.response;

import com.garsavan.spap.base.BaseData;

public class License extends BaseData {
    public String token;
}
