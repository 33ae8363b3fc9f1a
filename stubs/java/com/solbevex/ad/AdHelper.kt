// Stand-in for the ad SDK helper: a plain ad view; no ad network is set up.
package com.solbevex.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.solbevex.ad.data.AdType

object AdHelper {
    @JvmStatic
    fun showSplash(activity: Activity, container: ViewGroup, posId: String, listener: Listener) {
        val ad = TextView(activity)
        ad.text = "广告"
        val close = {
            if (ad.parent != null && !activity.isFinishing) {
                container.removeView(ad)
                listener.onClosed()
            }
        }
        ad.setOnClickListener {
            listener.onClicked()
            close()
        }
        container.addView(ad)
        listener.onExposed()
        Handler(Looper.getMainLooper()).postDelayed(close, 3000)
    }

    fun showExpress(activity: Activity?, posId: String, ad: Any?, container: ViewGroup, listener: Listener) {
        container.removeAllViews()
        container.addView(TextView(container.context).apply { text = ad?.toString() })
        listener.onExposed()
    }

    fun isAd(type: AdType) = false
}
