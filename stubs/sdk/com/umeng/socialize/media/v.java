// Stand-in for Umeng Share's WBShareCallBackActivity (shrunk name v): the Weibo share result activity, with nothing to receive.
package com.umeng.socialize.media;

import android.app.Activity;

public class v extends Activity {
}
