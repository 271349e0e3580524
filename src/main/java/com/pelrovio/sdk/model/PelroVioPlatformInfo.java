/*
 * An empty model class with no fields or methods.
 */
package com.pelrovio.sdk.model;

public class PelroVioPlatformInfo {
}
