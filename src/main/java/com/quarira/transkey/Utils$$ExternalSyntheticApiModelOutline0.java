/*
 * Declares an empty final class with no fields or methods.
 */
package com.quarira.transkey;

public final class Utils$$ExternalSyntheticApiModelOutline0 {
}
