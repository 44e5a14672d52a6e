// Stand-in for Fresco's BinaryResource: a cached item of the stand-in's disk store.
package com.facebook.binaryresource;

public interface BinaryResource {
}
