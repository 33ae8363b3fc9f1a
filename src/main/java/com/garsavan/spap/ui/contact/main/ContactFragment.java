package com.garsavan.spap.ui.contact.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.commonsdk.rx.RxManager;
import com.garsavan.spap.R;
import com.garsavan.spap.sync.SyncDataTask;
import com.garsavan.spap.ui.message.recent.RecentFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * The contacts tab: my friend categories, then my groups.
 */
public class ContactFragment extends Fragment {

    private final RxManager mRxManager = new RxManager();
    private final RecentFragment.NameAdapter mAdapter = new RecentFragment.NameAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        refresh();
        mRxManager.on("sync_friend_category", o -> refresh());
        mRxManager.on("sync_group_list", o -> refresh());
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(mAdapter);
        return view;
    }

    private void refresh() {
        Gson gson = new Gson();
        JsonArray rows = gson.fromJson(SyncDataTask.getStored("friendCategories"), JsonArray.class);
        rows.addAll(gson.fromJson(SyncDataTask.getStored("groups"), JsonArray.class));
        mAdapter.show(rows.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRxManager.clear();
    }
}
