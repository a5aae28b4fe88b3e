/*
 * Supplies a ViewPager with pages built only when the pager asks for them. getCount sizes the
 * pager from the name list, instantiateItem decodes the asset through
 * MainActivity.getBitmapFromAsset and adds the view to the container, and destroyItem removes that
 * same view. The view itself is returned as the page key, so isViewFromObject only has to compare
 * identity.
 */
package com.jalnerix.resimlimesajlar.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalnerix.resimlimesajlar.MainActivity;

import java.util.ArrayList;

/**
 * One page per asset name, each an image view showing the asset folder + "/" + name.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> resimler;
    private final String klasor;

    public ViewPagerAdapter(Context context, ArrayList<String> resimler, String klasor) {
        this.context = context;
        this.resimler = resimler;
        this.klasor = klasor;
    }

    @Override
    public int getCount() {
        return resimler.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView resim = new ImageView(context);
        // Each page decodes its bitmap again whenever the pager recreates it. The position must
        // lie in 0..getCount()-1, or get throws.
        resim.setImageBitmap(MainActivity.getBitmapFromAsset(context, klasor + "/" + resimler.get(position)));
        container.addView(resim);
        return resim;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
