package com.garsavan.spap.ui.find;

import android.view.View;

import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.spap.base.BaseTabFragment;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.AppletSp;

/** The discover tab: my applets, opened in the web view. */
public class DiscoverFragment extends BaseTabFragment {

    @Override
    protected String fill(View view) {
        showList(AppletSp.getInstance().getAppletList(), "applets");
        // Applet urls are relative to the server.
        mAdapter.setOnItemClickListener((adapter, row, position) -> TbsWebView.start(getContext(),
                ApiFactory.baseUrl() + mAdapter.getItem(position).get("url").getAsString()));
        return "点击这里打开小程序";
    }
}
