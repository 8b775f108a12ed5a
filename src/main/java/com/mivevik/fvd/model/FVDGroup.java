/*
 * Holds one group entry: an id, a name, an administrator flag and a picture whose nested data
 * object carries the image url.
 */
package com.mivevik.fvd.model;

public class FVDGroup {
    public String id;
    public String name;
    public boolean administrator;
    public Picture picture;

    public class Picture {
        public Data data;

        public class Data {
            public String url;
        }

    }

}
