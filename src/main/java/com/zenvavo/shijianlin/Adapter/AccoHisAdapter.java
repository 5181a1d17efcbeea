/*
 * Feeds a RecyclerView with account history entries, each shown as a time and a block of trade
 * lines, with an optional header view placed before them. Once setHeaderView has set a header,
 * position 0 becomes TYPE_HEADER and every later position is shifted down by one into mList.
 * getItemCount, getItemViewType, onBindViewHolder and getRealPosition all apply this same offset.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.AccoHisBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class AccoHisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AccoHisBean> mList;
    private Context context;
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header的
    private int yearNum;
    private LayoutInflater inflater;

    public AccoHisAdapter(List<AccoHisBean> list, Context context) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The header row wraps the shared mHeaderView itself; every other row inflates a fresh
        // timeline layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_items, parent, false);
            holder = new ViewHolder(layout);
        }
        return holder;
    }

    /**
     * 如果有HeaderView就需要把position-1
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position, so with a header the first data row at position 1 gives 0.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mList.size() : mList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是headerView,直接返回
        ViewHolder itemHolder = (ViewHolder) holder;
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        itemHolder.bindHolder(mList.get(mHeaderView == null ? position : position - 1));
    }

    /**
     * RecyclerView能够显示不同类型的条目，
     * 知道那种类型，在根据类型绑定相应的布局
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeline_time;
        private TextView timeline_trade;

        public ViewHolder(View itemView) {
            super(itemView);
            // The header has no timeline text views, so the lookup is skipped and both fields stay
            // null; bindHolder must not be called on it.
            if (itemView == mHeaderView) {
                return;
            }
            this.timeline_time = (TextView) itemView.findViewById(R.id.timeline_time);
            this.timeline_trade = (TextView) itemView.findViewById(R.id.timeline_trade);

        }

        public void bindHolder(AccoHisBean mBean) {
            timeline_time.setText(mBean.getAccoHisTime());
            // Each trade line is followed by two CRLF pairs, trim drops the trailing ones and one
            // CRLF is added back: for ["a","b"] the text becomes "a\r\n\r\nb\r\n".
            StringBuffer mBuffer = new StringBuffer();
            for (String tmpString : mBean.getAccoHisTradeList()) {
                mBuffer.append(tmpString + "\r\n\r\n");
            }
            timeline_trade.setText(mBuffer.toString().trim() + "\r\n");

            // Resets the height to wrap its content so a recycled row sizes itself to the new
            // text.
            ViewGroup.LayoutParams lp = timeline_trade.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            timeline_trade.setLayoutParams(lp);

            if (mList.size() == 0) {
                timeline_trade.setText("暂无数据");
            }
        }
    }
}
