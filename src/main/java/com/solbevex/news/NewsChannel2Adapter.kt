/*
 * Binds channel rows for a list of NewsChannel items, drawing each name with a leading plus sign
 * in grey and always hiding the delete icon. Setting isEditMode triggers a full rebind.
 */
package com.solbevex.news

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solbevex.news.model.NewsChannel

class NewsChannel2Adapter(layoutId: Int, data: MutableList<NewsChannel>) :
    BaseQuickAdapter<NewsChannel, BaseViewHolder>(layoutId, data) {

    var isEditMode = false
        set(value) {
            field = value
            // Makes every visible row run convert again after the flag changes.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: NewsChannel) {
        val tv = holder.getView<TextView>(R.id.tv_channel_name)
        val deleteButton = holder.getView<ImageView>(R.id.iv_delete)
        tv.text = "+ ${item.name}"
        tv.setTextColor(Color.parseColor("#999999"))
        deleteButton.visibility = View.GONE
    }
}
