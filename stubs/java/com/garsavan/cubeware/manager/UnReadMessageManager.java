// Stand-in for the IM kit's unread counter: no messages arrive here.
package com.garsavan.cubeware.manager;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private int mCount;

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public int getUnReadCount() {
        return mCount;
    }
}
