/*
 * Declares an empty final class with no fields, methods or constructors of its own.
 */
package com.zalnorio.gcm;

public final class CommonUtilities {

}
