/* Stand-in for transferee's Transferee (com.hitomi.tilibrary.transfer): a full-screen pager over the config's
 * images, opened on its index; each image is loaded through GlideLoader, a tap closes it. */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yh.superhelperx.glide.GlideLoader;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The viewer opens at once with no transition animation out of the thumbnail, unlike the
     * library, and a tap closes it without one.
     */
    public Transferee show() {
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.getSourceUrlList().size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                GlideLoader.getInstance().get(config.getSourceUrlList().get(position), image);
                image.setOnClickListener(v -> destroy());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(config.getNowThumbnailIndex(), false);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
        return this;
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
