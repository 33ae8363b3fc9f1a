// Stand-in for the reward SDK's task screen: hosts the task page.
package com.solbevex.task;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class TaskActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskFragment()).commit();
        }
    }
}
