package com.zenvavo.shijianlin.Adapter;

import android.content.Context;

import com.zenvavo.shijianlin.Bean.Tupian_Bean;

import java.util.List;

/**
 * Photo rows of the asset detail page: the same rows as the goods pages.
 */
public class Zichanxiangqin_V1_Adapter extends Shangping_V1_Adapter {

	public Zichanxiangqin_V1_Adapter(Context context, List<Tupian_Bean> listItems,
			OnWtglItemListener onItemClick, int Beantype) {
		super(context, listItems, onItemClick, Beantype);
	}

	public interface OnWtglItemListener extends Shangping_V1_Adapter.OnWtglItemListener {
	}
}
