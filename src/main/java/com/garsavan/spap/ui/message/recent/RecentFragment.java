/*
 * Lists the service numbers that SyncDataTask stored and returns the tab's fixed text; storage is
 * read only when the tab is filled, with no RxBus updates.
 */
package com.garsavan.spap.ui.message.recent;

import android.view.View;

import com.garsavan.spap.base.BaseTabFragment;
import com.garsavan.spap.sync.SyncDataTask;

/** The message tab: the stored service-number sessions. */
public class RecentFragment extends BaseTabFragment {

    public static RecentFragment newInstance() {
        return new RecentFragment();
    }

    @Override
    protected String fill(View view) {
        showList(SyncDataTask.getStored("serviceNumbers"), "serviceNumbers");
        return "点击这里查看消息";
    }
}
