/*
 * Fragment base for a main tab. It lists JSON objects by their name field and shows two guide
 * views whose visibility flags can be set before or after the view exists. Subclasses fill the new
 * view and return the guide text. show replaces the list from JSON arrays, and showList also
 * follows strings posted under a tag until the view is destroyed.
 */
package com.garsavan.spap.base;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

/** A main tab's page: a list of the tab's data, and guide tips that wait for the view. */
public abstract class BaseTabFragment extends Fragment {

    protected final RxManager mRxManager = new RxManager();
    /**
     * Each row shows the item's name member as a string in the platform's one-line list item.
     */
    protected final BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter = new BaseQuickAdapter<>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(BaseViewHolder holder, JsonObject item) {
            holder.setText(android.R.id.text1, item.get("name").getAsString());
        }
    };
    private boolean mGuide;
    private boolean mNewsGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(mAdapter);
        ((TextView) view.findViewById(R.id.guide)).setText(fill(view));
        return view;
    }

    // Shows the tab's data in its new view; returns the guide's text.
    protected abstract String fill(View view);

    protected void show(String... lists) {
        // The list is emptied first, so each call replaces rather than appends. For example, show
        // of [{name:a}] and [{name:b}] gives rows a then b.
        mAdapter.setList(new ArrayList<>());
        for (String json : lists) {
            mAdapter.addData(Arrays.asList(new Gson().fromJson(json, JsonObject[].class)));
        }
    }

    protected void showList(String json, String tag) {
        show(json);
        // Later strings posted under tag replace the whole list. The subscription lasts until
        // onDestroyView clears mRxManager.
        mRxManager.on(tag, posted -> show((String) posted));
    }

    /**
     * Scrolls back to the first row; it needs a created view, since getView is used directly.
     */
    public void smoothScrollToPosition() {
        ((RecyclerView) getView().findViewById(R.id.list)).smoothScrollToPosition(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Applies guide flags that were set while no view existed.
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

    /**
     * The flags are stored first and applied only when a view exists, so show and hide calls made
     * before onCreateView take effect once it runs.
     */
    private void updateGuide() {
        if (getView() != null) {
            getView().findViewById(R.id.guide).setVisibility(mGuide ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.news_guide).setVisibility(mNewsGuide ? View.VISIBLE : View.GONE);
        }
    }
}
