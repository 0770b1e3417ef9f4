/*
 * Binds a list of tour package records to rows of the lv_tourpackages layout, reusing inflated
 * rows through a cached holder and loading each row's image with AQuery. Tapping a row's name
 * starts MainActivity with that package's name, days and price as the extras "name", "days" and
 * "res". Items are fetched by position through getItem from the list given to the constructor.
 */
package com.welravan.www.welravan.TourPackages;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welravan.www.welravan.MainActivity;
import com.welravan.www.welravan.R;

import java.util.ArrayList;

public class TourPackagesAdapter extends ArrayAdapter<TourPackagesHelper>{

    Context context;
    ArrayList<TourPackagesHelper> package_list;
    public TourPackagesAdapter(Context context, ArrayList<TourPackagesHelper> package_list) {


        super(context, 0, package_list);
        this.context =context;
        this.package_list=package_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // item is final so the listener below can capture it; a new listener is bound on every
        // call, so a recycled row never opens its previous item.
        final TourPackagesHelper item = getItem(position);


        ViewHolder holder ;
        // A null convertView means no row can be recycled, so one is inflated and its child views
        // cached in a holder stored as its tag; otherwise the tag returns that holder without
        // repeated lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_tourpackages, parent, false);
            holder = new ViewHolder();
            holder.tv_tourName = (TextView) convertView.findViewById(R.id.tv_tour);
            holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tv_days=(TextView) convertView.findViewById(R.id.tv_days);
            holder.iv_tourImage = (ImageView) convertView.findViewById(R.id.iv_tourimage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Bound to this row so the image request below fills the row's own image view.
        AQuery aq = new AQuery(convertView);


        holder.tv_tourName.setText(item.getTour_name());
        holder.tv_tourName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,MainActivity.class);
                String name=item.getTour_name();
                String days=item.getDays();
                String res=item.getPrice();

                i.putExtra("name",name);
                i.putExtra("days",days);
                i.putExtra("res",res);
                context.startActivity(i);
            }
        });
        holder.tv_days.setText(item.getDays());
        holder.tv_location.setText(item.getPrice());

        aq.id(holder.iv_tourImage).image(item.getImage());

        return convertView;

    }
    private int calculate_price(int prod_price, int quantity)
    {
        int total=0;
        total=quantity*prod_price;
        return total;
    }
    /**
     * Holds one row's four child views so they are looked up only when the row is inflated.
     */
    class ViewHolder
    {
        ImageView iv_tourImage;
        TextView tv_tourName, tv_location,tv_days;

    }
}
