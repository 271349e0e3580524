package com.pelrovio.sdk.simple;

public class Test {
}
