/*
 * Shows the stored friend categories and groups, and shows them again from storage whenever
 * SyncDataTask posts either list on RxBus; the posted JSON itself is not used.
 */
package com.garsavan.spap.ui.contact.main;

import android.view.View;

import com.garsavan.spap.base.BaseTabFragment;
import com.garsavan.spap.sync.SyncDataTask;

/** The contacts tab: my friend categories, then my groups. */
public class ContactFragment extends BaseTabFragment {

    @Override
    protected String fill(View view) {
        refresh();
        mRxManager.on("friendCategories", posted -> refresh());
        mRxManager.on("groups", posted -> refresh());
        return null;
    }

    private void refresh() {
        show(SyncDataTask.getStored("friendCategories"), SyncDataTask.getStored("groups"));
    }
}
