// Stand-in for Fresco's BasePostprocessor: only kept by requests (no project class extends it).
package com.facebook.imagepipeline.request;

public abstract class BasePostprocessor {
}
