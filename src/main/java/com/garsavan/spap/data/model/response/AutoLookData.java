/*
 * Gson target for autoLook, whose rule says whether the auto button shows.
 */
package com.garsavan.spap.data.model.response;

import com.garsavan.spap.base.BaseData;

public class AutoLookData extends BaseData {
    public Rule rule;

    public static class Rule {
        public boolean autoButtonShow;
    }
}
