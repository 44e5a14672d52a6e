/*
 * Empty package-private class with no members or behaviour.
 */
package com.app.utils.util;

class PlaceholderHolder {
}
