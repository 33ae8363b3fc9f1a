package com.garsavan.spap.ui.message.chat.group;

import com.garsavan.cubeware.ui.chat.ChatCustomization;

/**
 * The app's settings for group chats in the IM kit.
 */
public class GroupChatCustomization extends ChatCustomization {
}
