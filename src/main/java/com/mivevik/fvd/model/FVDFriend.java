/*
 * Holds one friend entry: an id, a name and a picture whose nested data object carries the image
 * url.
 */
package com.mivevik.fvd.model;

public class FVDFriend {
    public String id;
    public String name;
    public Picture picture;

    public class Picture {
        public Data data;

        public class Data {
            public String url;
        }

    }


}
