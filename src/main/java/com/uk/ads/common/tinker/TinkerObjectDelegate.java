/*
 * Forwards invoke to the TinkerObject given at construction and supplies a cast helper that
 * replaces null with a default.
 */
package com.uk.ads.common.tinker;

public class TinkerObjectDelegate implements TinkerObject {
   private TinkerObject delegate;

   public TinkerObjectDelegate(TinkerObject delegate) {
       this.delegate = delegate;
   }

    @Override
    public Object invoke(int code, Object... args) {
       return delegate.invoke(code, args);
    }

    /**
     * The cast is unchecked, so a value of the wrong type surfaces as a ClassCastException at the
     * caller's assignment, not here.
     */
    public static<T> T check(Object o, Object defaultVal) {
       return o != null ? (T)o : (T)defaultVal;
    }
}
