// Stand-in for the IM kit's unread count callback.
package com.garsavan.cubeware.ui.recent.listener;

public interface UnreadMessageCountListener {
    void setUnreadMessageCount(int unreadCount, boolean unreadCountChange);
}
