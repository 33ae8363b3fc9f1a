/*
 * Callbacks a host registers through NewsApi; its click and error calls reach onNewsClick and
 * onNewsError.
 */
package com.solbevex.news.api

import android.view.View
import com.solbevex.model.User
import org.json.JSONObject

interface NewsListener {
    fun onNewsClick(v: View, data: JSONObject)
    fun onNewsAuth(data: User)
    fun onNewsError(code: Int, msg: String?)
}
