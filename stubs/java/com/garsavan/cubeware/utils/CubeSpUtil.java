// Stand-in for the IM kit's preferences: the stored IM user and first-sync flags.
package com.garsavan.cubeware.utils;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.cubeware.data.model.CubeUser;
import com.google.gson.Gson;

public class CubeSpUtil {
    public static CubeUser getCubeUser() {
        String json = SPUtils.getInstance("cube").getString("user", null);
        return json == null ? null : new Gson().fromJson(json, CubeUser.class);
    }

    public static void setCubeUser(CubeUser user) {
        SPUtils.getInstance("cube").put("user", new Gson().toJson(user));
    }

    public static void setFirstSync(String cubeId, boolean firstSync) {
        SPUtils.getInstance("cube").put("first_sync_" + cubeId, firstSync);
    }
}
