/*
 * Renders a mixed news feed in which each News item is drawn with one of three layouts chosen by
 * its item type: a text row with up to three images, a single-image row, or an ad row. The init
 * block registers each type-to-layout pair that the base adapter uses to inflate holders, and
 * convert then fills a holder by branching on its view type. Ad rows need an Activity, which is
 * held weakly.
 */
package com.solbevex.news

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solbevex.ad.AdHelper
import com.solbevex.ad.Listener
import com.solbevex.image.ImageLoader
import com.solbevex.news.model.News

import java.lang.ref.WeakReference

class NewsListAdapter(
    activity: Activity,
    data: MutableList<News>
) : BaseMultiItemQuickAdapter<News, BaseViewHolder>(data) {

    val TAG = "NewsListAdapter"

    /**
     * The weak reference keeps the adapter from holding the Activity alive. It is read back only
     * when an ad row is bound.
     */
    var mActivity: WeakReference<Activity>?

    init {
        this.mActivity = WeakReference(activity)
        // Each addItemType call maps an item type to the layout inflated for holders of that type.
        // The branches in convert rely on the view ids they look up existing in the matching
        // layout.
        addItemType(News.ITEM_VIEW_TYPE_NORMAL, R.layout.news_item)
        addItemType(News.ITEM_VIEW_TYPE_NORMAL_1PIC, R.layout.news_item_1pic)
        addItemType(News.ITEM_VIEW_TYPE_AD, R.layout.news_item_ad)
    }

    override fun convert(holder: BaseViewHolder, item: News) {
        when {
            holder.itemViewType == News.ITEM_VIEW_TYPE_NORMAL -> {
                val titleTv = holder.getView<TextView>(R.id.news_content_tv)
                val sourceTv = holder.getView<TextView>(R.id.news_source_tv)
                val iv1 = holder.getView<ImageView>(R.id.news_iv1)
                val iv2 = holder.getView<ImageView>(R.id.news_iv2)
                val iv3 = holder.getView<ImageView>(R.id.news_iv3)
                // All three images are hidden first because holders are recycled. Only the slots
                // this item has images for are shown again below.
                iv1.visibility = View.GONE
                iv2.visibility = View.GONE
                iv3.visibility = View.GONE
                val list = listOf(iv1, iv2, iv3)
                titleTv.text = item.title
                sourceTv.text = item.source
                item.imgList?.let {
                    // This caps the count at three slots. For example, five URLs fill all three
                    // images, while one URL shows only iv1.
                    val count = Math.min(it.size, list.size)
                    for (i in 0 until count) {
                        list[i].visibility = View.VISIBLE
                        ImageLoader.load(it[i], list[i], R.mipmap.news_loading)
                    }
                }
            }
            holder.itemViewType == News.ITEM_VIEW_TYPE_NORMAL_1PIC -> {
                val titleTv = holder.getView<TextView>(R.id.news_content_tv)
                val sourceTv = holder.getView<TextView>(R.id.news_source_tv)
                val iv1 = holder.getView<ImageView>(R.id.news_iv1)
                titleTv.text = item.title
                sourceTv.text = item.source
                item.imgList?.let {
                    ImageLoader.load(it[0], iv1, R.mipmap.news_loading)
                }
            }
            else -> {
                val container = holder.getView<ConstraintLayout>(R.id.iv_listitem_express)
                // Throws NullPointerException once the Activity has been collected.
                val activity = mActivity?.get() as Activity
                val listener = object : Listener {
                    override fun onExposed() {

                    }

                    override fun onError(code: Int, msg: String) {
                        LogUtils.e(TAG, "code:$code msg:$msg")
                    }
                }
                // Hands this item's ad and its container to AdHelper with the fixed
                // "news-list-feed" string. Errors come back through the listener above, which only
                // logs them.
                AdHelper.showExpress(
                    activity,
                    "news-list-feed",
                    item.ad,
                    container,
                    listener
                )
            }
        }
    }
}
