package com.melvilin.wp_store;

/**
 * One notification entry under the database's "update" node; the database fills the fields by
 * name.
 */
public class Get_firebaseData {

    /**
     * Field names must match the keys under each "update" entry, or that value stays null.
     */
    String name, version, descrip, image, link, method, data;

    /**
     * Keep this public and empty: the database builds each entry through it before setting the
     * fields.
     */
    public Get_firebaseData() {
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
