// Stand-in for the reward SDK's task page: the title and the red-package state of the signed-in token.
package com.solbevex.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;

public class TaskFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SPUtils sp = SPUtils.getInstance("task");
        TextView view = new TextView(getContext());
        view.setText("福利任务\n" + (sp.getBoolean("claimed_" + sp.getString("token")) ? "红包已领取，奖励 0 元（未接入奖励服务）" : "红包未领取"));
        return view;
    }
}
