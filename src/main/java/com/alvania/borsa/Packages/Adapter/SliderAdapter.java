package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvania.borsa.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Image pages of a slider (product images or home banners): one ImageView per image path. A pager
 * rotated 180 degrees for Arabic gets pages rotated back, so the images stay upright.
 */
public class SliderAdapter extends PagerAdapter {

    private List<String> images;
    private Context context;

    public SliderAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows an empty pager instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole image visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // ProductActivity rotates the pager 180 degrees for Arabic (360 otherwise); the page takes
        // the same rotation, which turns it back upright.
        imageView.setRotation(container.getRotation());
        // Each entry is a path relative to the image host, not a full address.
        Glide.with(context).load("http://shop-images.example/" + images.get(position)).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Log.e("Glide erorr**", "failed load slider image " + model);
                // Returning false lets Glide go on to show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // False lets Glide put the loaded image on the view itself.
                return false;
            }
        }).placeholder(R.drawable.missing_image).error(R.drawable.missing_image).into(imageView);
        // The view must be added to the container before it is returned, or the pager has no page
        // to show.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the ImageView that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
