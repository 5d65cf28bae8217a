/*
 * Turns a list of Get_firebaseData records into list rows: getView inflates the notify_row layout
 * for a position, looks up its seven text views and copies one getter into each. The Activity
 * passed in supplies the inflater. The same list is handed to ArrayAdapter, so the row count it
 * reports matches the indexes getView reads.
 */
package com.melvilin.wp_store.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvilin.wp_store.Get_firebaseData;
import com.melvilin.wp_store.R;

import java.util.List;

public class CustomAdapter extends ArrayAdapter<Get_firebaseData> {

    private Activity context;
    private List<Get_firebaseData> firebaseList;
    MyClick myClick;

    /**
     * The list must hold an entry for every position the list view asks for, because getView reads
     * it by index with no bounds check of its own.
     */
    public CustomAdapter(Activity context, List<Get_firebaseData> firebaseList) {
        super(context, R.layout.notify_row, firebaseList);

        this.context = context;
        this.firebaseList = firebaseList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = context.getLayoutInflater();
        View listViewItem = layoutInflater.inflate(R.layout.notify_row, null, true);


        Get_firebaseData firebaseData = firebaseList.get(position);

        TextView title = listViewItem.findViewById(R.id.text_title_id);
        TextView version = listViewItem.findViewById(R.id.text_version_id);
        TextView date = listViewItem.findViewById(R.id.text_date_id);
        TextView descrip = listViewItem.findViewById(R.id.text_descrip_id);
        TextView image = listViewItem.findViewById(R.id.text_image_id);
        TextView link = listViewItem.findViewById(R.id.text_link_id);
        TextView method = listViewItem.findViewById(R.id.text_method_id);

        // The text views are filled in a different order from the lookups above; the date view
        // takes its text from getData.
        title.setText(firebaseData.getName());
        version.setText(firebaseData.getVersion());
        descrip.setText(firebaseData.getDescrip());
        image.setText(firebaseData.getImage());
        link.setText(firebaseData.getLink());
        method.setText(firebaseData.getMethod());
        date.setText(firebaseData.getData());

        return listViewItem;
    }





}
