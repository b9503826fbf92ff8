/*
 * Binds a list of string maps, one per rental property, to rows of a list view. getCount reports
 * the list size, and each getView call inflates a row, fills its text views from the keys in Info,
 * formats the rent through Info.converter, and builds the photo address from Info.IMG_URL for the
 * shared ImageLoader.
 */
package com.cyrevex.rento.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevex.rento.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RentalListAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;
	
	public RentalListAdapter(Context context,ArrayList<HashMap<String, String>> arraylist) {

		this.context=context;
		this.data = arraylist;
		
		// One ImageLoader serves every row this adapter draws.
		imageLoader = new ImageLoader(context);
		
	}
	
	@Override
	public int getCount() {
		return data.size();
		
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView rent_tv,city_tv,bhk_tv,combo_tv , cov_area_tv;
		ImageView project_img;
		
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so each call inflates a fresh row; passing parent with
        // false applies its layout parameters without attaching the row.
        View itemView = inflater.inflate(R.layout.listview_item, parent, false);
        
        // Locate the TextViews in listview_item.xml
        rent_tv = (TextView) itemView.findViewById(R.id.monthy_rent);
        city_tv =  (TextView) itemView.findViewById(R.id.city);
        cov_area_tv = (TextView) itemView.findViewById(R.id.cover_area);
        bhk_tv = (TextView) itemView.findViewById(R.id.bhk);
        
        combo_tv =  (TextView) itemView.findViewById(R.id.combo);
        
        // Locate the ImageView in listview_item.xml
        project_img = (ImageView) itemView.findViewById(R.id.list_image);
       
        
        HashMap<String, String> resultp = data.get(position);
        
         // A missing or non-numeric monthly_rent throws from Info.converter; 15000 shows as the
         // prefix, a space and 15000/month.
         rent_tv.setText(Info.converter(resultp.get(Info.RENT_MONTHLY))+"/month");
         combo_tv.setText(resultp.get(Info.RENT_ID));
      
                
         // Absent keys appear as the text null, since string concatenation turns a null value into
         // null.
         city_tv.setText(resultp.get(Info.RENT_PROPERTY_CITY)+"-"+resultp.get(Info.RENT_PROPERTY_LOCALITY));
         bhk_tv.setText(resultp.get(Info.RENT_BED)+"BHK"+" "+resultp.get(Info.RENT_PROPERTY_TYPE));
         cov_area_tv.setText(resultp.get(Info.RENT_COVERED_AREA)+" "+"Sq.ft");
 				
 				// Spaces become %20 so the joined address stays usable; a row without image_name
 				// throws NullPointerException here.
 				String img =resultp.get(Info.RENT_IMG).replaceAll(" ", "%20");
 				img=Info.IMG_URL+img;
 					imageLoader.DisplayImage(img, project_img);
 					
		return itemView;
	}
}
