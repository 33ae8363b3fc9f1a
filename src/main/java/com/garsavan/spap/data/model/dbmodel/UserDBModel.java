package com.garsavan.spap.data.model.dbmodel;

/**
 * The signed-in user as stored by UserSP.
 */
public class UserDBModel {
    private String cube;
    private String face;
    private String nickname;

    public UserDBModel(String cube, String face, String nickname) {
        this.cube = cube;
        this.face = face;
        this.nickname = nickname;
    }

    public String realmGet$cube() {
        return cube;
    }

    public String realmGet$face() {
        return face;
    }

    public String realmGet$nickname() {
        return nickname;
    }
}
