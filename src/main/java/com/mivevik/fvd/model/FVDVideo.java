/*
 * Plain holder for one video: the poster's name, message and description text, thumbnail, length,
 * source, id, and creation and update times.
 */
package com.mivevik.fvd.model;

public class FVDVideo {
    public From from;
    public String message;
    public String description;
    public String picture;
    public float length;
    public String source;
    public String id;
    public String created_time;
    public String updated_time;

    public class From {
        public String name;

    }

}
