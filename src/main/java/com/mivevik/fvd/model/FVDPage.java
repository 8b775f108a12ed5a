/*
 * Plain holder for a page's category, name, creation time and id.
 */
package com.mivevik.fvd.model;

public class FVDPage {
    public String category;
    public String name;
    public String created_time;
    public String id;
}
