/*
 * Gson target for the app/version answer. The update sits in data.update, holding version,
 * mustMaxVersion, the changelog lines, fullInstall and fileMD5 as the server sends them.
 */
package com.garsavan.spap.data.model.response;

import com.garsavan.spap.base.BaseData;

import java.util.List;

public class AppVersionData extends BaseData {
    public DataBean data;

    public static class DataBean {
        public UpdateBean update;
    }

    public static class UpdateBean {
        public String version;
        public String mustMaxVersion;
        public List<String> changelog;
        public String fullInstall;
        public String fileMD5;
    }
}
