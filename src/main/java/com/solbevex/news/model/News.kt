/*
 * One news item parsed by Gson. The JSON "type" field fills itemType, which multi-type adapters
 * read to choose a layout; three type constants are declared.
 */
package com.solbevex.news.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

class News(
    @field:SerializedName("type") override val itemType: Int,
    val title: String?,
    val source: String?,
    val imgList: List<String>?,
    val ad: Any?
) : MultiItemEntity {
    companion object {
        const val ITEM_VIEW_TYPE_NORMAL = 1
        const val ITEM_VIEW_TYPE_NORMAL_1PIC = 2
        const val ITEM_VIEW_TYPE_AD = 3
    }
}
