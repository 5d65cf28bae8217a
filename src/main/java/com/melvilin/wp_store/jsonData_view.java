/*
 * Caches a row's views for jsonAdapter and jsonAdapter2: the constructor looks each one up by id
 * once, so binding only sets values. The fields are package-private, which lets both adapters
 * write to them directly. An id missing from the inflated layout leaves its field null.
 */
package com.melvilin.wp_store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class jsonData_view extends  RecyclerView.ViewHolder{

    ImageView imageView1;
    TextView name,subtitle,description,id,downloadLink, down_total;




    public jsonData_view(@NonNull View itemView) {
        super(itemView);
        id = itemView.findViewById(R.id.text_ID_id);
        imageView1 = itemView.findViewById(R.id.image_view_id);
        name = itemView.findViewById(R.id.text_name_id);
        subtitle = itemView.findViewById(R.id.text_subtitle_id);
        description = itemView.findViewById(R.id.text_description_id);
        downloadLink = itemView.findViewById(R.id.text_downloadLink_id);
        down_total = itemView.findViewById(R.id.text_downTtal_id);

    }
}
