// Stand-in for the common utils Glide helper: loads an image or GIF into a view.
package com.commonutils.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideUtil {
    public static void loadGif(Object model, Context context, ImageView view, int placeholder) {
        RequestBuilder<Drawable> rb = Glide.with(context).load(model);
        if (placeholder != -1) rb = rb.placeholder(placeholder);
        rb.into(view);
    }
}
