// Stand-in for the IM kit's preferences.
package com.garsavan.cubeware.utils;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.cubeware.data.model.CubeUser;
import com.google.gson.Gson;

public class CubeSpUtil {
    public static CubeUser getCubeUser() {
        return new Gson().fromJson(SPUtils.getInstance("cube").getString("user"), CubeUser.class);
    }

    public static void setCubeUser(CubeUser user) {
        SPUtils.getInstance("cube").put("user", new Gson().toJson(user));
    }

    public static void setFirstSync(String cubeId, boolean firstSync) {
        SPUtils.getInstance("cube").put("first_sync_" + cubeId, firstSync);
    }
}
