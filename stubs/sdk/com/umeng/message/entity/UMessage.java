// Stand-in for Umeng Push's UMessage bean; B is its (shrunk) extra map.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> B = new HashMap<String, String>();
}
