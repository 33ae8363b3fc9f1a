// Stand-in for the ad SDK helper: shows a plain ad view instead of network ads; no ad network is set up.
package com.solbevex.ad

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.solbevex.ad.data.AdType

object AdHelper {
    @JvmStatic
    fun showSplash(activity: Activity, container: ViewGroup, posId: String, listener: Listener) {
        val ad = TextView(activity)
        ad.text = "广告"
        ad.gravity = Gravity.CENTER
        ad.setTextColor(Color.WHITE)
        ad.setBackgroundColor(Color.rgb(63, 81, 181))
        var closed = false
        val close = {
            if (!closed && !activity.isFinishing) {
                closed = true
                container.removeView(ad)
                listener.onClosed()
            }
        }
        ad.setOnClickListener {
            if (!closed) listener.onClicked()
            close()
        }
        container.removeAllViews()
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener.onExposed()
        Handler(Looper.getMainLooper()).postDelayed(close, 3000)
    }

    @JvmStatic
    fun showExpress(activity: Activity?, posId: String, ad: Any?, container: ViewGroup, listener: Listener) {
        val view = TextView(container.context)
        view.text = ad?.toString()
        container.removeAllViews()
        container.addView(view)
        listener.onExposed()
    }

    fun isAd(type: AdType): Boolean = false // no ad network is set up
}
