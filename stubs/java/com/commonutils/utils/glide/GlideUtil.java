// Stand-in for the common utils Glide helper (callers pass no placeholder).
package com.commonutils.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    public static void loadGif(Object model, Context context, ImageView view, int placeholder) {
        Glide.with(context).load(model).into(view);
    }
}
