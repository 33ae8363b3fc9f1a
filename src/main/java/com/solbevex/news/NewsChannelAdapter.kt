/*
 * Binds channel rows showing each NewsChannel name, with the delete icon visible only while
 * isEditMode is true. Toggling the flag redraws the list so every row picks up the new state.
 */
package com.solbevex.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solbevex.news.model.NewsChannel

class NewsChannelAdapter(layoutId: Int, data: MutableList<NewsChannel>) :
    BaseQuickAdapter<NewsChannel, BaseViewHolder>(layoutId, data) {

    var isEditMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: NewsChannel) {
        val tv = holder.getView<TextView>(R.id.tv_channel_name)
        val deleteButton = holder.getView<ImageView>(R.id.iv_delete)
        tv.text = item.name
        // This line sets visibility for both outcomes because recycled holders keep the state left
        // by an earlier row.
        deleteButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }
}
