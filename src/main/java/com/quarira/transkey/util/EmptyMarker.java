/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.quarira.transkey.util;

class EmptyMarker {
}
