/*
 * Keeps registered NewsListener objects in one shared list and passes each click or error to all
 * of them in the order they were added.
 */
package com.solbevex.news.api

import android.view.View
import org.json.JSONObject

object NewsApi {
    private val listeners = mutableListOf<NewsListener>()

    fun add(listener: NewsListener) = listeners.add(listener)

    fun remove(listener: NewsListener) = listeners.remove(listener)

    fun click(v: View, data: JSONObject) = listeners.forEach { it.onNewsClick(v, data) }

    fun error(code: Int, msg: String?) = listeners.forEach { it.onNewsError(code, msg) }
}
