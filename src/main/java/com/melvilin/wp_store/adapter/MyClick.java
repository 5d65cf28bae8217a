/*
 * Callback that the row adapters call with the tapped row view and its adapter position.
 */
package com.melvilin.wp_store.adapter;

import android.view.View;

public interface MyClick {

    public void OnClickMe(View view, int position);
}
