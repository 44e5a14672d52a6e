/*
 * A text button that shows whether one IDefriend item is blacklisted and toggles it on click. Each
 * constructor chains to the three-argument one, which calls initView for size, background, colour
 * list and padding. Passing an IDefriend to setTag stores it, makes the view its own click
 * listener and paints the current state. A click hands the stored item and this view to
 * InteractionManager.toggleBlacklist.
 */
package com.app.wantoutiao.view.user.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.app.utils.util.view.DrawableHalfCenterTextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.interactive.IDefriend;
import com.app.wantoutiao.share.InteractionManager;

/** 拉黑选项
 */
public class DefriendView extends DrawableHalfCenterTextView implements View.OnClickListener{

    public DefriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DefriendView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DefriendView(Context context) {
        this(context,null);
    }

    private void initView(){
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.common_font_size11));
        setBackgroundResource(R.drawable.attention_fans_btn_bg);
        setTextColor(getResources().getColorStateList(R.color.gray_to_green));
        setGravity(Gravity.CENTER);
        int extend = (int)getResources().getDimension(R.dimen.common_space5);
        setPadding(0,extend,0,extend);
    }

    @Override
    public void setTag(final Object tag) {
        super.setTag(tag);
        // A tag that is not an IDefriend leaves any earlier item in place, and the state is
        // repainted from that earlier item.
        if(tag!=null && tag instanceof IDefriend){
            defriend = (IDefriend)tag;
            setOnClickListener(this);
        }
       if(defriend!=null){
           updateBlacklistState(defriend.getIInBlacklist());
       }
    }

    private IDefriend defriend;

    /**
     * The selected flag picks the colour from the gray_to_green state list, so blacklisted items
     * get the selected colour and the inBlacklist text.
     */
    public void updateBlacklistState(boolean inBlacklist){
        if(inBlacklist){
            setSelected(true);
            setText(getResources().getString(R.string.common_inBlacklist));
        }else{
            setSelected(false);
            setText(getResources().getString(R.string.common_unBlacklist));
        }
    }

    @Override
    public void onClick(View v) {
        if(defriend!=null){
            // The cast holds because this listener is only ever registered on this view itself.
            InteractionManager.getInstance().toggleBlacklist(v.getContext(),defriend,(DefriendView)v);
        }
    }
}
