/*
 * Draws study-progress steps as a vertical flow of MyFlowView rows and adds connector-line
 * handling and a shared button listener on top of the row the ListBaseAdapter base returns. Each
 * bind sets both line visibilities and the listener again, so recycled rows stay correct.
 */
package com.quameto.xueche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.StudyProgressList;
import com.quameto.xueche.ui.view.MyFlowView;
import com.talmera.common.ui.adapter.ListBaseAdapter;

import java.util.List;

public class MyFlowListAdapter extends ListBaseAdapter<StudyProgressList.FlowlistEntity, MyFlowView> {
    private MyFlowView.OnBtnClickListener mLisener;

    public MyFlowListAdapter(Context context, List<StudyProgressList.FlowlistEntity> datas) {
        super(context, datas);
    }

    public MyFlowListAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyFlowView initView(Context context) {
        return (MyFlowView) View.inflate(context, R.layout.my_flow_item, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class creates or reuses the row and binds its data; the null check skips the
        // decoration if it returns nothing.
        View view = super.getView(position, convertView, parent);
        if (view != null) {
            MyFlowView myFlowView = (MyFlowView) view;

            //处理线的绘制
            if (position == 0) {
                myFlowView.setTopLineVisiable(View.INVISIBLE);
                myFlowView.setBottomLineVisiable(View.VISIBLE);
            } else if (position == getCount() - 1) {
                myFlowView.setBottomLineVisiable(View.INVISIBLE);
                myFlowView.setTopLineVisiable(View.VISIBLE);
            } else {
                myFlowView.setBottomLineVisiable(View.VISIBLE);
                myFlowView.setTopLineVisiable(View.VISIBLE);
            }
            //设置按钮的点击监听
            myFlowView.setOnBtnClickListener(mLisener);
        }
        return view;
    }

    /**
     * Stores the listener for later binds without refreshing; a null value detaches it from rows
     * bound afterwards.
     */
    public void setOnBtnClickLisener(MyFlowView.OnBtnClickListener listener) {
        this.mLisener = listener;
    }
}
