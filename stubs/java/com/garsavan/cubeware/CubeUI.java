// Stand-in for the IM kit's UI entry: no IM engine, a plain chat screen.
package com.garsavan.cubeware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garsavan.cubeware.data.model.CubeUser;
import com.garsavan.cubeware.ui.chat.ChatActivity;
import com.garsavan.cubeware.ui.chat.ChatCustomization;
import com.garsavan.cubeware.ui.recent.listener.UnreadMessageCountListener;
import com.garsavan.cubeware.utils.CubeSpUtil;

public class CubeUI {
    private static final CubeUI INSTANCE = new CubeUI();

    public static CubeUI getInstance() {
        return INSTANCE;
    }

    public void createCubeEmojiCollect(String cubeId) {
    }

    public void setP2PChatCustomization(ChatCustomization customization) {
    }

    public void setGroupChatCustomization(ChatCustomization customization) {
    }

    public void startP2PChat(Context context, String id, String name, int req) {
        startChat(context, id, name, false);
    }

    public void startGroupChat(Context context, String id, String name, int req) {
        startChat(context, id, name, true);
    }

    private void startChat(Context context, String id, String name, boolean isGroup) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("id", id).putExtra("name", name).putExtra("isGroup", isGroup));
    }

    public void loginCube(CubeUser user, String licence) {
        CubeSpUtil.setCubeUser(user);
    }

    public void addUnreadMessageCountListener(UnreadMessageCountListener listener) {
    }

    public void removeUnreadMessageCountListener(UnreadMessageCountListener listener) {
    }

    public void setLoginListener(Activity activity) {
    }

    public void cancelLoginListener(Activity activity) {
    }
}
