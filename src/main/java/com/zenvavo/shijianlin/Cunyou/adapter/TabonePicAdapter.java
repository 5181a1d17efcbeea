/*
 * Adapter that shows a list of image URL strings, one row per URL, each loaded by Glide into the
 * row's tabone_pic ImageView.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * The house's detail pictures, one full-width picture a row, loaded from their URLs.
 */
public class TabonePicAdapter extends BaseAdapter {
    private List<String> mList;
    private Context context;
    private LayoutInflater mInflater;

    public TabonePicAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; Glide gets the same ImageView again, and the new
        // request replaces the earlier one for that view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tabonepicadapter, parent, false);
        }
        ImageView pic = (ImageView) convertView.findViewById(R.id.tabone_pic);
        // With no disk cache, each row fetches its image again unless Glide's memory cache holds
        // it; dontAnimate drops the fade-in, and a failed load shows jiazaishibai.
        Glide.with(context)
                .load(mList.get(position))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.jiazaishibai)
                .into(pic);
        return convertView;
    }
}
