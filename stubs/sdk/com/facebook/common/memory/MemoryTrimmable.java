// Stand-in for Fresco's MemoryTrimmable: a type that registers for trimming (the stand-in never trims).
package com.facebook.common.memory;

public interface MemoryTrimmable {
}
