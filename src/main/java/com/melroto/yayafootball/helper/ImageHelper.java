/*
 * Loads images into an ImageView through Glide and does nothing when the view or context is null.
 * Still images, from a URL or a resource, first show a thumbnail at 0.3 of the full size. The GIF
 * variants use the generated GlideApp API to ask for ARGB_8888 decoding, four bytes per pixel with
 * full color and alpha.
 */
package com.melroto.yayafootball.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.melroto.yayafootball.config.GlideApp;

public class ImageHelper {


    public static void displayImg(Context context, String url, ImageView view) {
        if (view != null && context != null) {
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.3f)
                    .into(view);
        }

    }

    public static void displayImg(Context context, int res, ImageView view) {
        if (view != null && context != null) {
            Glide.with(context)
                    .load(res)
                    .thumbnail(0.3f)
                    .into(view);
        }

    }

    public static void displayGif(Context context, String url, ImageView view) {
        if (view != null && context != null) {
            GlideApp.with(context)
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(view);
        }

    }

    public static void displayGif(Context context, int res, ImageView view) {
        if (view != null && context != null) {
            GlideApp.with(context)
                    .load(res)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(view);
        }

    }

}
