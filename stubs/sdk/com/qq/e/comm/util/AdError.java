// Stand-in for Tencent GDT's ad error: the no-fill answer of the stand-in loaders.
package com.qq.e.comm.util;

public class AdError {
}
