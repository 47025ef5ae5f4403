package com.telrania.currencyframes.model;

/**
 * One item of a frames category, as parseCategoryJson reads it from the server's JSON.
 */
public class AppInfo {
    public String name;
    public String changeTag;
    public String imageUrl;
    public String productId;
    public String thumbnailUrl;
    public String foregroundUrl;
}
