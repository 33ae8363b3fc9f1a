// Stand-in for the sign-in SDK's privacy consent.
package com.solbevex.auth.api

import android.app.Activity
import android.app.AlertDialog
import com.blankj.utilcode.util.SPUtils

object AuthApi {
    fun privacy(activity: Activity, appName: String) {
        val sp = SPUtils.getInstance("auth")
        if (sp.getBoolean("privacy_agreed")) return
        AlertDialog.Builder(activity)
            .setMessage("请阅读并同意《用户协议》和《隐私政策》后继续使用${appName}。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> sp.put("privacy_agreed", true) }
            .setNegativeButton("不同意") { _, _ -> activity.finish() }
            .show()
    }
}
