/*
 * Plain holder of a file's url, local path and name.
 */
package com.garsavan.spap.data.model.viewmodel;

public class FileInfo {
    public String url;
    public String path;
    public String name;
}
