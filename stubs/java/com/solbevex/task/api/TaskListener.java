// Stand-in for the reward SDK's task callbacks.
package com.solbevex.task.api;

import android.view.View;

import com.solbevex.model.User;

import org.json.JSONObject;

public interface TaskListener {
    void onTaskAuth(User data);

    void onTaskClick(View v, JSONObject data);

    void onTaskError(int code, String msg);
}
