/*
 * Shows a grid of recommended galleries through RecommendGalleryAdapter, together with "next" and
 * "change" text controls inflated from one layout. The "next" control is hidden when the image-url
 * string given at construction is empty. Clicks on either control and taps on grid cells are
 * forwarded to the GalleryActionListener set through setGalleryActionListener, and are ignored
 * while none is set. setItems replaces the grid's contents by refilling the list that the adapter
 * was built on.
 */
package com.app.wantoutiao.view.newsdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.view.newsdetail.adapter.RecommendGalleryAdapter;

import java.util.List;

public class RecommendGalleryView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {


    private GridView mGridView;

    private RecommendGalleryAdapter mAdapter;

    private GalleryActionListener mListener;

    private Context mContext;

    /**
     * The same list reference is handed to the adapter in initViews; setItems changes it in place.
     */
    private List mGalleryList;

    /**
     * Only used to decide whether the "next" control is visible.
     */
    private String mImgUrls;


    public RecommendGalleryView(Context context, List list, String imgUrl) {
        super(context);
        mContext = context;
        mGalleryList = list;
        mImgUrls = imgUrl;
        // initViews reads mImgUrls and mGalleryList, so the assignments above must come first.
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout attributes are not applied; addView
        // below gives it this LinearLayout's default params.
        View item = inflater.inflate(R.layout.fragment_about_image_page, null);
        TextView mTvNext = (TextView) item.findViewById(R.id.tv_next);
        TextView mTvChange = (TextView) item.findViewById(R.id.tv_change);
        mGridView = (GridView) item.findViewById(R.id.gv_gridview);

        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(mImgUrls)) {
            mTvNext.setVisibility(GONE);
        } else {
            mTvNext.setVisibility(VISIBLE);
        }
        if (mTvNext != null) {
            mTvNext.setOnClickListener(this);
        }
        if (mTvChange != null) {
            mTvChange.setOnClickListener(this);
        }
        if (mGridView != null) {
            mGridView.setOnItemClickListener(this);
        }
        if (mAdapter == null) {
            // The adapter is built on mGalleryList, which lets setItems refresh it through
            // notifyDataSetChanged.
            mAdapter = new RecommendGalleryAdapter(mGalleryList, context);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        addView(item);
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            // Only tv_next and tv_change register this listener, so other ids do nothing.
            switch (v.getId()) {
                case R.id.tv_next:
                    if (mListener != null) {
                        mListener.onNextClicked();
                    }
                    break;
                case R.id.tv_change:
                    if (mListener != null) {
                        mListener.onChangeClicked();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setGalleryActionListener(GalleryActionListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mListener != null){
            // The listener receives the tapped cell's view, not its position or entity.
            mListener.gridViewClick(view);
        }
    }


    public interface GalleryActionListener {

        void onNextClicked();
        void onChangeClicked();
        void gridViewClick(View view);

    }

    public void setItems(List<RecommendGalleryEntity> items) {
        // Clearing and refilling the shared list keeps the adapter's data source the same object,
        // so a notify is enough.
        mGalleryList.clear();
        mGalleryList.addAll(items);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new RecommendGalleryAdapter(items, mContext);
            mGridView.setAdapter(mAdapter);
        }
    }
}
