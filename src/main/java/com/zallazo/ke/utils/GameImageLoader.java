/*
 * Hands the game SDK's image requests to Glide: the placeholder shows until the URL loads, and
 * Glide ties the request to the given context's lifecycle.
 */
package com.zallazo.ke.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.gamesdk.ImageLoader;

/**
 * The app's image loader for the game SDK (game icons), on Glide.
 */
public class GameImageLoader implements ImageLoader {

    @Override
    public void load(Context context, String imageURL, ImageView imageView, int placeHolderID) {
        Glide.with(context).load(imageURL).placeholder(placeHolderID).into(imageView);
    }
}
