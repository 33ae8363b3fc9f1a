/*
 * Shows the nickname and mobile that LoginActivity stored in UserSP at sign-in, reading them each
 * time the tab is filled, and returns the tab's fixed text.
 */
package com.garsavan.spap.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsavan.spap.R;
import com.garsavan.spap.base.BaseTabFragment;
import com.garsavan.spap.data.sp.UserSP;

/** The mine tab: the signed-in user's nickname and mobile. */
public class MineFragment extends BaseTabFragment {

    public static MineFragment newFragment(Context context) {
        return new MineFragment();
    }

    @Override
    protected String fill(View view) {
        ((TextView) view.findViewById(R.id.tv_info)).setText("昵称：" + UserSP.getInstance().getUserInfo().getNickname()
                + "\n手机号：" + UserSP.getInstance().getMobile());
        return "点击这里查看个人信息";
    }
}
