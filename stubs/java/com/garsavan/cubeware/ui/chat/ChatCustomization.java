// Stand-in for the IM kit's chat customization base class.
package com.garsavan.cubeware.ui.chat;

public class ChatCustomization {
}
