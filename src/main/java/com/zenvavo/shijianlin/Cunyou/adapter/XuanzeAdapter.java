package com.zenvavo.shijianlin.Cunyou.adapter;

/**
 * Selection of the goods order lists: the order rows tapped in SP_Fragment2-4 are recorded here.
 * The position is static, so all those lists share one selection; -1 selects no row.
 */
public class XuanzeAdapter {

	private static int selectedPosition = -1;// 选中的位置

	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
