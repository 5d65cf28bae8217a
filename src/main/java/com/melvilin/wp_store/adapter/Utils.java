/*
 * Holds two string constants as static fields and has no methods.
 */
package com.melvilin.wp_store.adapter;

public class Utils {

    public static final String mPass = "YOUR_PASSWORD";
    public static final String EMAIL = "contact@app.example";


}
