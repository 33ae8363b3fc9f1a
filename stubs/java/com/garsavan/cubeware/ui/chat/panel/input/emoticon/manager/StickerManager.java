// Stand-in for the IM kit's sticker manager: no stickers are kept here.
package com.garsavan.cubeware.ui.chat.panel.input.emoticon.manager;

import android.content.Context;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void clearData() {
    }

    public void init() {
    }
}
