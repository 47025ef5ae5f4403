package com.telrania.currencyframes.model;

/**
 * One item of a frames category, as parseCategoryJson reads it from the server's JSON.
 */
public class AppInfo {
    public String name;
    public String iconUrl;
    public String category;
    public String appUrl;
    public String description;
    public String packageName;
}
