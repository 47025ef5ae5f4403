package com.telrania.currencyframes.model;

/**
 * One app of a more-apps list: its name, the address of its icon and its package.
 */
public class PromoApp {
    public String name;
    public String iconUrl;
    public String packageName;
}
