// Stand-in for the reward SDK: a red-package claim kept per token; nothing pays out.
package com.solbevex.task.api

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.solbevex.model.User
import com.solbevex.task.TaskActivity

object TaskApi {
    private val listeners = mutableListOf<TaskListener>()
    private val sp get() = SPUtils.getInstance("task")

    fun add(listener: TaskListener) = listeners.add(listener)

    fun remove(listener: TaskListener) = listeners.remove(listener)

    fun open(path: String) {
        Utils.getApp().startActivity(Intent(Utils.getApp(), TaskActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun auth(token: String) {
        sp.put("token", token)
        val user = User(if (sp.getBoolean("claimed_$token")) 1 else 0)
        listeners.forEach { it.onTaskAuth(user) }
    }

    fun redPackage() {
        sp.put("claimed_" + sp.getString("token"), true)
        open("")
    }
}
