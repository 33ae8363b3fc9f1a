package com.garsavan.spap.base;

/**
 * What every server answer carries: code 200 is success.
 */
public class BaseData {
    public int code;
    public String desc;
}
