/*
 * Holds one list item's seven text fields, set once in the constructor and read back through
 * getters; down_total is kept as text, not as a number.
 */
package com.melvilin.wp_store;

/**
 * One item of a store or lesson list as the JSON endpoints send it.
 */
public class json_data {

    String id, name, image, description, subtitle, link, down_total;

    /**
     * All seven parameters are Strings, so the compiler cannot catch two swapped arguments;
     * callers must pass them in exactly this order.
     */
    public json_data(String id, String name, String image, String description, String subtitle, String link, String down_total) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.description = description;
        this.subtitle = subtitle;
        this.link = link;
        this.down_total = down_total;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public String getDown_total() {
        return down_total;
    }
}
