/*
 * Feeds a RecyclerView from a list of json_data items, using the per_row layout.
 * onCreateViewHolder inflates a row, wraps it in a jsonData_view and attaches a click listener
 * that passes the tapped view and its position to the MyClick callback. onBindViewHolder then
 * fills the holder's text views from the item and loads its image with Picasso.
 */
package com.melvilin.wp_store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilin.wp_store.adapter.MyClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class jsonAdapter extends RecyclerView.Adapter<jsonData_view>  {



    ArrayList<json_data> list;
    Context context;
    MyClick myClick;





    /**
     * This constructor leaves list, context and myClick null. getItemCount and onCreateViewHolder
     * read them, so an adapter built this way needs those fields set before it is attached.
     */
    public jsonAdapter(){



    }
    public jsonAdapter(ArrayList<json_data> list, Context context, MyClick myClick) {

        this.list = list;
        this.context = context;
        this.myClick = myClick;



    }

    @NonNull
    @Override
    public jsonData_view onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.per_row, parent, false);
        jsonData_view jsonData = new jsonData_view(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not when the holder is created, so
                // a holder reused for another row reports the row it currently shows.
                int position = jsonData.getPosition();
                myClick.OnClickMe(v,position);


            }
        });


        return jsonData;

    }

    @Override
    public void onBindViewHolder( jsonData_view holder, int position) {

        json_data json_data = list.get(position);

        holder.id.setText(json_data.getId());
        holder.name.setText(json_data.getName());
        holder.description.setText(json_data.getDescription());
        holder.subtitle.setText(json_data.getSubtitle());
        // Picasso fetches the image asynchronously and sets it on imageView1 when it arrives.
        Picasso.get().load(json_data.image).into(holder.imageView1);
        holder.downloadLink.setText(json_data.getLink());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
