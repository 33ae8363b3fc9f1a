// Stand-in for the IM kit's UI entry: keeps customizations, login and listeners, opens a plain chat screen.
package com.garsavan.cubeware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garsavan.cubeware.data.model.CubeUser;
import com.garsavan.cubeware.manager.UnReadMessageManager;
import com.garsavan.cubeware.ui.chat.ChatActivity;
import com.garsavan.cubeware.ui.chat.ChatCustomization;
import com.garsavan.cubeware.ui.recent.listener.UnreadMessageCountListener;
import com.garsavan.cubeware.utils.CubeSpUtil;

public class CubeUI {
    private static final CubeUI INSTANCE = new CubeUI();
    private String mEmojiCubeId;
    private ChatCustomization mP2PCustomization;
    private ChatCustomization mGroupCustomization;
    private Activity mLoginListener;

    public static CubeUI getInstance() {
        return INSTANCE;
    }

    public void createCubeEmojiCollect(String cubeId) {
        mEmojiCubeId = cubeId;
    }

    public void setP2PChatCustomization(ChatCustomization customization) {
        mP2PCustomization = customization;
    }

    public void setGroupChatCustomization(ChatCustomization customization) {
        mGroupCustomization = customization;
    }

    public void startP2PChat(Context context, String id, String name, int req) {
        startChat(context, id, name, false, req);
    }

    public void startGroupChat(Context context, String id, String name, int req) {
        startChat(context, id, name, true, req);
    }

    private void startChat(Context context, String id, String name, boolean isGroup, int req) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("id", id).putExtra("name", name).putExtra("isGroup", isGroup);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, req); // a negative req asks for no result
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void loginCube(CubeUser user, String licence) {
        CubeSpUtil.setCubeUser(user);
        Log.i("CubeUI", "loginCube " + user.getCubeId() + " licence " + licence);
    }

    public void addUnreadMessageCountListener(UnreadMessageCountListener listener) {
        UnReadMessageManager.getInstance().addListener(listener);
    }

    public void setLoginListener(Activity activity) {
        mLoginListener = activity;
    }

    public void cancelLoginListener(Activity activity) {
        if (mLoginListener == activity) {
            mLoginListener = null;
        }
    }
}
