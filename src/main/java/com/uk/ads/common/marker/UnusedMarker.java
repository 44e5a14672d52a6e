/*
 * Declares an empty class with no fields, state or behavior.
 */
package com.uk.ads.common.marker;

public class UnusedMarker {
}
