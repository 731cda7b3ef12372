/*
 * Supplies rows to an Android list view from a list of maps. Each row is inflated from the
 * mode_others_add_dialog layout, with its image taken from the map's "image" entry and its text
 * from the "info" entry.
 */
package aifa.remotecontrol.tw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class AddAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	/**
	 * The caller's list is kept by reference, so getCount follows any later change to it.
	 */
	private ArrayList<Map<String,Object>> listItems;
	public ImageView image;
	public TextView info;
		
	public AddAdapter(Context context,ArrayList<Map<String,Object>> listItems){
		this.context =context;        
	    listContainer = LayoutInflater.from(context);   
	    this.listItems =listItems; 
	}
	public int getCount() {
		return listItems.size();
	}
	public Object getItem(int arg0) {
		return null;
	}
	public long getItemId(int arg0) {
		return 0;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 // A new row is inflated on every call and the passed convertView is not reused; the
		 // public image and info fields end up pointing at the last row built.
		 convertView = listContainer.inflate(R.layout.mode_others_add_dialog, null);
		 image = (ImageView)convertView.findViewById(R.id.imageItem);
		 info = (TextView)convertView.findViewById(R.id.infoItem);
		
		 // Each map must hold an Integer resource id under "image" and a String under "info";
		 // other types throw ClassCastException, and a missing image throws NullPointerException
		 // on unboxing.
		 image.setImageResource((Integer)listItems.get(position).get("image"));
		 info.setText((String)listItems.get(position).get("info"));
		 
		 return convertView;
	}

}
