package com.garsavan.spap.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.commonsdk.rx.RxManager;
import com.garsavan.cubeware.ui.webview.tbs.TbsWebView;
import com.garsavan.spap.R;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.data.sp.AppletSp;
import com.garsavan.spap.ui.message.recent.RecentFragment;

import java.net.URI;

/**
 * The discover tab: my applets; a tap opens the applet's page.
 */
public class DiscoverFragment extends Fragment {

    private final RxManager mRxManager = new RxManager();
    private boolean mGuide;
    private boolean mNewsGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.guide)).setText("点击这里打开小程序");
        RecentFragment.NameAdapter adapter = new RecentFragment.NameAdapter();
        adapter.show(AppletSp.getInstance().getAppletList());
        mRxManager.on("sync_applet_list", json -> adapter.show((String) json));
        // Relative applet urls are pages of the server.
        adapter.setOnItemClickListener((a, v, position) -> TbsWebView.start(getContext(),
                URI.create(ApiFactory.baseUrl()).resolve(adapter.getData().get(position).get("url").getAsString()).toString()));
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateGuide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRxManager.clear();
    }

    public void showGuidePop() {
        mGuide = true;
        updateGuide();
    }

    public void hideGuidePop() {
        mGuide = false;
        updateGuide();
    }

    public void showNewsGuidePop() {
        mNewsGuide = true;
        updateGuide();
    }

    public void hideNewsGuidePop() {
        mNewsGuide = false;
        updateGuide();
    }

    private void updateGuide() {
        if (getView() != null) {
            getView().findViewById(R.id.guide).setVisibility(mGuide ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.news_guide).setVisibility(mNewsGuide ? View.VISIBLE : View.GONE);
        }
    }
}
