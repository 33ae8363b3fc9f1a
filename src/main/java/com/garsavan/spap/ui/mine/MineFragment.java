package com.garsavan.spap.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garsavan.spap.R;
import com.garsavan.spap.data.model.dbmodel.UserDBModel;
import com.garsavan.spap.data.sp.UserSP;

/**
 * The mine tab: the signed-in user's nickname and mobile.
 */
public class MineFragment extends Fragment {

    private boolean mGuide;

    public static MineFragment newFragment(Context context) {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        UserDBModel user = UserSP.getInstance().getUserInfo();
        ((TextView) view.findViewById(R.id.tv_info)).setText("昵称：" + (user == null ? "" : user.realmGet$nickname())
                + "\n手机号：" + UserSP.getInstance().getMobile());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateGuide();
    }

    public void showGuidePop() {
        mGuide = true;
        updateGuide();
    }

    public void hideGuidePop() {
        mGuide = false;
        updateGuide();
    }

    private void updateGuide() {
        if (getView() != null) {
            getView().findViewById(R.id.guide).setVisibility(mGuide ? View.VISIBLE : View.GONE);
        }
    }
}
