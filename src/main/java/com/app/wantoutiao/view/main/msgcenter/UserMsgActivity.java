/*
 * Builds the message center screen: two tabs backed by SystemMsgFragment instances, one for
 * notices and one for announcements, plus a header action that clears messages. On creation it
 * requests the unread announcement count, and that request's callback writes into badgeView. The
 * clear action sends a request whose callback empties both fragments through noticeFragment and
 * announceFragment. Switching tabs toggles the inherited gestureEnabled flag, and the badge is
 * hidden once the announcement tab is viewed.
 */
package com.app.wantoutiao.view.main.msgcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.utils.stickheaderview.tab.SlidingTabLayout;
import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter2.FragmentTabAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.main.msgcenter.fragment.SystemMsgFragment;

import java.util.ArrayList;

/**
 * 消息中心页面
 */
public class UserMsgActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private String[] tabTitles = {"通知", "公告"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Package-private so MsgNumCallback can show or hide it. It stays null if the layout lacks the
     * view, which both the callback and onPageSelected check.
     */
    TextView badgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTag = "UserMsgActivity";
        addContentLayout(R.layout.activity_usermsg);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.navTab);
        tabLayout.setScreenWidth(ScreenUtils.getScreenWidth());
        fragments = new ArrayList<>();
        setPageTitle("消息中心");
        setFunctionText("清空");
        TextView fun = (TextView) findViewById(R.id.page_head_function_text);
        fun.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_3));
        fun.setOnClickListener(this);
        badgeView = (TextView) findViewById(R.id.broadNum);
        // The count request is asynchronous, so it can be sent before the fragments exist; its
        // callback only touches badgeView.
        loadMsgNum();
        Bundle bundle1 = new Bundle();
        noticeFragment = new SystemMsgFragment();
        // The argument "1" matches SystemMsgFragment.TYPE_NOTICE and becomes the type sent with
        // each list request of this tab.
        bundle1.putString("parameter1", "1");
        noticeFragment.setArguments(bundle1);
        fragments.add(noticeFragment);

        Bundle bundle2 = new Bundle();
        announceFragment = new SystemMsgFragment();
        // "2" matches SystemMsgFragment.TYPE_ANNOUNCE.
        bundle2.putString("parameter1", "2");
        announceFragment.setArguments(bundle2);
        fragments.add(announceFragment);

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        // A limit equal to the page count, here 2, keeps both pages loaded instead of letting the
        // pager destroy the off-screen one.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(this);
    }


    private void loadMsgNum() {
        UrlEncodedParams params = new UrlEncodedParams();
        // A uid of "0" is sent when hasTask() is false.
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor()
                    .getUid());
        } else {
            params.putEncoded("uid", "0");
        }
        RequestHelper.signParams(params);
        MsgNumCallback numCallback = new MsgNumCallback(this);
        MsgNumType msgNumType = new MsgNumType(this);
        RequestHelper.sendRequest("http://api.newsfeed.example/my/myMsgNum", msgNumType.getType(), "", params,
                numCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_head_function_text:
                clearMessages();
                break;
        }
    }

    private void clearMessages() {
        UrlEncodedParams params = new UrlEncodedParams();
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor()
                    .getUid());
        } else {
            params.putEncoded("uid", "0");
        }
        // The type is sent empty; on success ClearMsgCallback clears both tabs.
        params.putEncoded("type", "");
        RequestHelper.signParams(params);
        ClearMsgCallback callback = new ClearMsgCallback(this);
        ClearMsgType msgType = new ClearMsgType(this);
        // Unlike loadMsgNum, this goes through the inherited requestGet rather than
        // RequestHelper.sendRequest.
        requestGet("http://api.newsfeed.example/my/clearSysInform", msgType.getType(), params, callback);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 is the notice tab, and only that tab leaves gestureEnabled on.
        if ( i == 0 ) {
            gestureEnabled = true;
        } else {
            gestureEnabled = false;
            // Viewing the announcement tab hides the count badge; nothing is sent to the server
            // here.
            if ( badgeView != null && badgeView.getVisibility() == View.VISIBLE ) {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Package-private so ClearMsgCallback can call clearAndShowEmpty on each; both are set in
     * onCreate.
     */
    SystemMsgFragment noticeFragment,announceFragment;

}
