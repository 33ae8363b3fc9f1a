package com.garsavan.spap.ui.message.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commonsdk.rx.RxManager;
import com.garsavan.spap.R;
import com.garsavan.spap.sync.SyncDataTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * The message tab: the service-number sessions stored by SyncDataTask.
 */
public class RecentFragment extends Fragment {

    private final RxManager mRxManager = new RxManager();
    private RecyclerView mList;
    private boolean mGuide;

    public static RecentFragment newInstance() {
        return new RecentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.guide)).setText("点击这里查看消息");
        NameAdapter adapter = new NameAdapter();
        adapter.show(SyncDataTask.getStored("serviceNumbers"));
        mRxManager.on("sync_service_number", json -> adapter.show((String) json));
        mList = view.findViewById(R.id.list);
        mList.setAdapter(adapter);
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

    public void smoothScrollToPosition() {
        if (mList != null) {
            mList.smoothScrollToPosition(0);
        }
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

    /** Rows of a stored JSON list, each showing its "name". */
    public static class NameAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

        public NameAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        public void show(String json) {
            setList(Arrays.asList(new Gson().fromJson(json, JsonObject[].class)));
        }

        @Override
        protected void convert(BaseViewHolder holder, JsonObject item) {
            holder.setText(android.R.id.text1, item.get("name").getAsString());
        }
    }
}
