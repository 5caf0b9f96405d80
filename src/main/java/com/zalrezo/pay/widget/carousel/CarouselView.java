/*
 * Shows a list of image URLs as full-size children of a ViewFlipper. Each image is loaded through
 * the ImageLoader singleton, and the children flip every 3000 ms. A click on the flipper reports
 * the index of the child showing at that moment to the listener, if one is set.
 */
package com.zalrezo.pay.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告轮播：依次显示图片，点击时回调当前图片的位置
 */
public class CarouselView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getDisplayedChild());
                }
            }
        });
    }

    public void setData(List<String> imgs) {
        // Stopping and clearing first lets setData replace an earlier set entirely, so click
        // indices always match the order of the latest list.
        stopFlipping();
        removeAllViews();
        for (String img : imgs) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(img, imageView);
        }
        // Flipping only starts with two or more images. An empty list leaves no children at all.
        if (imgs.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
