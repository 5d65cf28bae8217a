/*
 * Works like jsonAdapter, but rows are inflated from gurd_row and binding also fills down_total.
 * Items come from the json_data list, and clicks reach MyClick with the holder's current position.
 * Picasso loads each item's image into imageView1.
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

public class jsonAdapter2 extends RecyclerView.Adapter<jsonData_view>  {



    ArrayList<json_data> list;
    Context context;
    MyClick myClick;





    /**
     * Fields stay null with this constructor, so getItemCount and onCreateViewHolder need the
     * three-argument one.
     */
    public jsonAdapter2(){



    }
    public jsonAdapter2(ArrayList<json_data> list, Context context, MyClick myClick) {

        this.list = list;
        this.context = context;
        this.myClick = myClick;



    }

    @NonNull
    @Override
    public jsonData_view onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.gurd_row, parent, false);
        jsonData_view jsonData = new jsonData_view(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on each click rather than captured at creation, so recycled holders report
                // the row they now show.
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
        Picasso.get().load(json_data.image).into(holder.imageView1);
        holder.downloadLink.setText(json_data.getLink());
        // The gurd_row layout must contain the text_downTtal_id view. Otherwise jsonData_view
        // leaves down_total null and this call fails.
        holder.down_total.setText(json_data.getDown_total());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
