/*
 * Supplies a PagerAdapter with one page per image resource id in imgs. The page count is the size
 * of imgs. instantiateItem inflates item_slider, loads the image with Glide and adds the page to
 * the container. destroyItem removes it again. The page view itself serves as the key object, so
 * isViewFromObject compares by identity.
 */
package com.callavia.hundred.hundredcabs.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.callavia.hundred.hundredcabs.R;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    private List<Integer> color;
    private List<String> colorName;
    private Context context;
    List<Integer> imgs;

    public SliderAdapter(Context context, List<Integer> color, List<String> colorName, List<Integer> imgs) {
        this.context = context;
        this.color = color;
        this.colorName = colorName;
        this.imgs = imgs;
    }

    /**
     * Leaves color and colorName null, and imgs must be non-null because getCount reads its size.
     */
    public SliderAdapter(Context context, List<Integer> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public int getCount() {
        return this.imgs.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so no parent layout params apply. The view is then added at
        // index 0 of the container.
        View view = inflater.inflate(R.layout.item_slider, null);
        LinearLayout tv = (LinearLayout) view.findViewById(R.id.linearLayout);
        ImageView img = (ImageView) view.findViewById(R.id.slider_img);
        // Glide loads the Integer resource id at this position and binds the request to the
        // adapter's context.
        Glide.with(this.context).load(imgs.get(position)).into(img);
        container.addView(view, 0);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added, using the object it returned as the
        // key.
        container.removeView((View) object);
    }
}
