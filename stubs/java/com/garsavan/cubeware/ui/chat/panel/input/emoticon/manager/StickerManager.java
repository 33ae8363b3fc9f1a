// Stand-in for the IM kit's sticker manager: a small in-memory sticker list.
package com.garsavan.cubeware.ui.chat.panel.input.emoticon.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();
    private final List<String> mStickers = new ArrayList<>();

    public static StickerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void clearData() {
        mStickers.clear();
    }

    public void init() {
        if (mStickers.isEmpty()) {
            Collections.addAll(mStickers, "smile", "laugh", "like", "cry");
        }
    }
}
