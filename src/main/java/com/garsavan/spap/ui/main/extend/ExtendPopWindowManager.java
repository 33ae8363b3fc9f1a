/*
 * Holds a PopupWindow and a dismiss listener. closePopupWindow dismisses the popup and then calls
 * the listener even if nothing was showing, so the listener must not be null.
 */
package com.garsavan.spap.ui.main.extend;

import android.content.Context;
import android.widget.PopupWindow;

public class ExtendPopWindowManager {

    private final PopupWindow mPopupWindow;
    private final OnDismissListener mListener;

    public ExtendPopWindowManager(Context context, OnDismissListener listener) {
        mPopupWindow = new PopupWindow(context);
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void closePopupWindow() {
        mPopupWindow.dismiss();
        mListener.onDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
