// Stand-in for the common utils toast helper.
package com.commonutils.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.commonutils.manager.ActivityManager;

public class ToastUtil {
    public static void showToast(String msg) {
        showToast(Utils.getApp(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCommonDialog(String msg, String left, String right, String title, View.OnClickListener onLeft, View.OnClickListener onRight) {
        new AlertDialog.Builder(ActivityManager.getInstance().currentActivity()).setTitle(title).setMessage(msg)
                .setNegativeButton(left, (d, w) -> onLeft.onClick(null))
                .setPositiveButton(right, (d, w) -> onRight.onClick(null)).show();
    }
}
