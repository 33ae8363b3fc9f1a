// Stand-in for the reward SDK's task screen.
package com.solbevex.task;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class TaskActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TaskFragment()).commit();
    }
}
