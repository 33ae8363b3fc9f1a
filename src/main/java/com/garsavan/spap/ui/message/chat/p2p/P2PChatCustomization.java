package com.garsavan.spap.ui.message.chat.p2p;

import com.garsavan.cubeware.ui.chat.ChatCustomization;

/**
 * The app's settings for one-to-one chats in the IM kit.
 */
public class P2PChatCustomization extends ChatCustomization {
}
