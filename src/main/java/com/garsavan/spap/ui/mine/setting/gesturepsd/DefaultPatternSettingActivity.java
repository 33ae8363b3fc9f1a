/*
 * Builds its screen in code: a numeric field above a save button, titled from the title extra.
 * Saving refuses an empty entry. Otherwise the digits become the gesture in LoginSP, the
 * fromGesture flag is cleared, and the screen closes.
 */
package com.garsavan.spap.ui.mine.setting.gesturepsd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.commonutils.utils.ToastUtil;
import com.garsavan.spap.data.sp.LoginSP;

// Sets the gesture password: the pattern is entered as the digits of its points.
public class DefaultPatternSettingActivity extends AppCompatActivity {

    public static void startAction(Context context, String title) {
        context.startActivity(new Intent(context, DefaultPatternSettingActivity.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        EditText gesture = new EditText(this);
        // The number input class brings up a digit keyboard, since the pattern's points are
        // entered as digits.
        gesture.setInputType(InputType.TYPE_CLASS_NUMBER);
        gesture.setHint("手势密码");
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            String pattern = gesture.getText().toString();
            if (pattern.isEmpty()) {
                ToastUtil.showToast("请绘制手势密码");
                return;
            }
            LoginSP.getInstance().setGesture(pattern);
            // Both writes happen before finish, so the previous screen sees them when it resumes.
            LoginSP.getInstance().setFromGesture(false);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(gesture);
        layout.addView(save);
        setContentView(layout);
    }
}
