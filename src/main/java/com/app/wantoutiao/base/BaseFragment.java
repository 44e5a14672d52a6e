/*
 * Fragment base that, after starting an activity, plays the same slide-in transition as
 * BaseActivity. Any exception from starting or from the host activity lookup is caught and its
 * stack trace printed, so a failed start does not crash the fragment.
 */
package com.app.wantoutiao.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.wantoutiao.R;

/**
 * REQUEST_CODE_DEFAULT is offered to subclasses as a shared request code for
 * startActivityForResult.
 */
public class BaseFragment extends Fragment
{

    /**
     * 默认的消息码标识
     */
    protected final static int REQUEST_CODE_DEFAULT = 1;

    @Override
    public void startActivity(Intent intent)
    {
        try
        {
            super.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        try
        {
            super.startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
