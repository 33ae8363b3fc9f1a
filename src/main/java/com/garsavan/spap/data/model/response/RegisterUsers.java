/*
 * One user row as the server sends it, without the code and desc status fields.
 */
package com.garsavan.spap.data.model.response;

public class RegisterUsers {
    public String mobile;
    public String nickname;
    public boolean isFriend;
    public String face;
    public String uid;
}
