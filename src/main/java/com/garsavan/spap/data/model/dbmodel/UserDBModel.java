/*
 * Holds the signed-in user's cube, face and nickname. UserSP stores it as Gson JSON, so the field
 * names are the stored keys and renaming one leaves old data unread.
 */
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

    public String getCube() {
        return cube;
    }

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }
}
