/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrovio.sdk.net;

public class BaseServices {
}
