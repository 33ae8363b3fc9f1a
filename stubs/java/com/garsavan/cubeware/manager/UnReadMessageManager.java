// Stand-in for the IM kit's unread counter: keeps the unread message count and tells the listeners.
package com.garsavan.cubeware.manager;

import com.garsavan.cubeware.ui.recent.listener.UnreadMessageCountListener;

import java.util.ArrayList;
import java.util.List;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final List<UnreadMessageCountListener> mListeners = new ArrayList<>();
    private int mCount;

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public int getUnReadCount() {
        return mCount;
    }

    public void setUnReadCount(int count) {
        boolean changed = count != mCount;
        mCount = count;
        for (UnreadMessageCountListener listener : mListeners) {
            listener.setUnreadMessageCount(count, changed);
        }
    }

    public void addListener(UnreadMessageCountListener listener) {
        mListeners.add(listener);
    }
}
