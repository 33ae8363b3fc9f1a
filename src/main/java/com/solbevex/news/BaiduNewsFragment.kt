/*
 * Shows a news list for one city and lets the user choose which channels sit in their own strip.
 * On view creation it fetches every channel and fills mine from the JSON stored under "mine" in
 * the "news" preferences, or from the first three fetched when nothing is stored. It puts every
 * other fetched channel in more and loads the first of mine. Tapping a channel in mine reloads the
 * list, while deleting one or tapping one in more moves it to the other list, and save() stores
 * mine and redraws both. Every request goes through call(), whose errors reach the NewsApi
 * listeners.
 */
package com.solbevex.news

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.commonsdk.rx.RxSchedulers
import com.garsavan.spap.data.api.ApiFactory
import com.garsavan.spap.data.api.ApiSubscriber
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solbevex.news.api.NewsApi
import com.solbevex.news.model.News
import com.solbevex.news.model.NewsChannel

import org.json.JSONObject

import rx.Observable

// The news feed of a channel and city, under the channel editor.
class BaiduNewsFragment : Fragment() {

    /**
     * The user's own channels, in the order save() persists; the first one is loaded on start.
     */
    private val mine = mutableListOf<NewsChannel>()
    /**
     * Fetched channels whose name is not in mine, so on start each fetched name sits in exactly
     * one of the two lists.
     */
    private val more = mutableListOf<NewsChannel>()
    /**
     * Both adapters wrap the lists themselves, so the lists are changed in place and save() tells
     * the adapters to redraw.
     */
    private val myAdapter = NewsChannelAdapter(R.layout.news_channel_item, mine)
    private val moreAdapter = NewsChannel2Adapter(R.layout.news_channel_item, more)
    /**
     * Created in onCreateView because it needs the activity; load() relies on it being set by
     * then.
     */
    private lateinit var newsAdapter: NewsListAdapter
    /**
     * The area that dispatchTouchEvent tests a touch against.
     */
    private lateinit var editor: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.news_fragment, container, false)
        editor = v.findViewById<View>(R.id.news_editor)!!
        v.findViewById<RecyclerView>(R.id.news_more_rv)!!.adapter = moreAdapter
        newsAdapter = NewsListAdapter(requireActivity(), mutableListOf())
        v.findViewById<RecyclerView>(R.id.news_rv)!!.adapter = newsAdapter
        v.findViewById<RecyclerView>(R.id.news_channel_rv)!!.adapter = myAdapter
        // Toggles edit mode; edit() also shows or hides the more list.
        v.findViewById<View>(R.id.news_edit_tv)!!.setOnClickListener { edit(!myAdapter.isEditMode) }
        // Sends the click, with type "task", to every listener registered with NewsApi.
        v.findViewById<View>(R.id.news_task_tv)!!.setOnClickListener { NewsApi.click(it, JSONObject().put("type", "task")) }
        myAdapter.setOnItemClickListener { _, _, p -> load(mine[p].name) }
        // Only taps on iv_delete reach the child click listener below.
        myAdapter.addChildClickViewIds(R.id.iv_delete)
        // Moves the channel to the end of more; save() then persists mine and redraws both lists.
        myAdapter.setOnItemChildClickListener { _, _, p -> more.add(mine.removeAt(p)); save() }
        // Appends the tapped channel to the end of mine.
        moreAdapter.setOnItemClickListener { _, _, p -> mine.add(more.removeAt(p)); save() }
        call(ApiFactory.getInstance().newsChannels) {
            val all = Gson().fromJson(it.get("data"), Array<NewsChannel>::class.java)
            val s = SPUtils.getInstance("news").getString("mine")
            // An empty stored string means nothing has been saved yet; take(3) then yields all
            // channels when fewer than three were fetched.
            mine.addAll(if (s.isEmpty()) all.take(3) else Gson().fromJson(s, Array<NewsChannel>::class.java).asList())
            // Matching is by name, so a stored channel no longer fetched stays in mine and never
            // appears in more.
            more.addAll(all.filter { c -> mine.none { it.name == c.name } })
            save()
            // When mine is empty nothing is requested and the list stays empty.
            mine.firstOrNull()?.let { c -> load(c.name) }
        }
        return v
    }

    private fun save() {
        SPUtils.getInstance("news").put("mine", Gson().toJson(mine))
        myAdapter.notifyDataSetChanged()
        moreAdapter.notifyDataSetChanged()
    }

    /**
     * Reads the "city" argument set by newInstance; requireArguments throws if the fragment has no
     * arguments.
     */
    private fun load(channel: String) = call(ApiFactory.getInstance().getNews(channel, requireArguments().getString("city"))) {
        // Replaces the whole list with the parsed "data" array.
        newsAdapter.setList(Gson().fromJson(it.get("data"), Array<News>::class.java).asList())
    }

    private fun call(o: Observable<JsonObject>, next: (JsonObject) -> Unit) {
        o.compose(RxSchedulers.io_main()).subscribe(object : ApiSubscriber<JsonObject>(context) {
            override fun _onNext(t: JsonObject) = next(t)
            override fun _onError(message: String?, code: Int) = NewsApi.error(code, message)
            override fun _onCompleted() {}
        })
    }

    private fun edit(on: Boolean) {
        myAdapter.isEditMode = on
        // This is the RecyclerView that moreAdapter was attached to in onCreateView.
        moreAdapter.recyclerView.visibility = if (on) View.VISIBLE else View.GONE
    }

    // Main hands every touch here; a touch outside the editor ends edit mode.
    fun dispatchTouchEvent(ev: MotionEvent) {
        // Only a press that starts while editing is checked.
        if (!myAdapter.isEditMode || ev.action != MotionEvent.ACTION_DOWN) return
        val p = IntArray(2)
        // Screen coordinates match rawX and rawY. For an editor at (0, 200) that is 600 high, Rect
        // covers y 200 to 799, so a press at rawY 900 ends edit mode.
        editor.getLocationOnScreen(p)
        if (!Rect(p[0], p[1], p[0] + editor.width, p[1] + editor.height).contains(ev.rawX.toInt(), ev.rawY.toInt())) edit(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(city: String, flag: Boolean) = BaiduNewsFragment().apply {
            // Stores the city under the key that load() reads.
            arguments = Bundle().apply { putString("city", city) }
        }
    }
}
