// Stand-in for the IM kit's chat screen.
package com.garsavan.cubeware.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
