/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.wantoutiao.ads;

public class AdHolderStub {
}
