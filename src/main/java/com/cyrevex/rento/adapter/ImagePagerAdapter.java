package com.cyrevex.rento.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrevex.rento.R;

public class ImagePagerAdapter extends PagerAdapter {

	String[] imageUrls;
	Context context;
	ImageLoader imageLoader;

	public ImagePagerAdapter(String[] imageUrls, Context context) {
		this.imageUrls = imageUrls;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View row = LayoutInflater.from(context).inflate(R.layout.pager_row, container, false);
		imageLoader.DisplayImage(imageUrls[position], (ImageView) row.findViewById(R.id.pagerimage));
		container.addView(row);
		return row;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
