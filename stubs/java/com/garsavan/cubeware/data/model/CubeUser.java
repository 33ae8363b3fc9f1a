// Stand-in for the IM kit's user model: the IM identity of the signed-in user.
package com.garsavan.cubeware.data.model;

public class CubeUser {
    public String cubeId;
    public String avatar;
    public String displayName;
    public String nickname;

    public CubeUser(String cubeId, String avatar, String displayName, String nickname) {
        this.cubeId = cubeId;
        this.avatar = avatar;
        this.displayName = displayName;
        this.nickname = nickname;
    }

    public String getCubeId() {
        return cubeId;
    }
}
