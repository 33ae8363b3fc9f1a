/*
 * Gson target for agreement/update. Gson fills the private fields by reflection, and callers read
 * data's appVersion and updateTime through getters; data is null when the answer lacks it.
 */
package com.garsavan.spap.data.model.response;

import com.garsavan.spap.base.BaseData;

public class ArgumentUpdate extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appVersion;
        private String updateTime;

        public String getAppVersion() {
            return appVersion;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
