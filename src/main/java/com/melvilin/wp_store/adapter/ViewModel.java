/*
 * Declares an empty class with no fields and no methods.
 */
package com.melvilin.wp_store.adapter;

public class ViewModel {

}
