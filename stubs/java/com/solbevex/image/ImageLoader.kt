// Stand-in for the SDK image loader.
package com.solbevex.image

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun load(url: String?, view: ImageView, placeholder: Int) {
        Glide.with(view).load(url).placeholder(placeholder).into(view)
    }
}
