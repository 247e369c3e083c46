/*
 * Renders MessageItem rows. Each inflated row keeps a ViewHolder in its tag, so findViewById runs
 * only when a row is first created and reused rows skip it. Each call fetches the item at the
 * position, centers the title and subtitle, and makes the subtitle text four fifths of the title
 * size. Only for msg_layout does it size the icon from the item's image width, or set that width
 * to zero when there is no image.
 */
package arz.dorravia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dorravia.R;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter
{

	private int layoutId;
	/**
	 * The constructor replaces this empty list with data; getView reads items from it by position.
	 */
	private ArrayList<MessageItem> items = new ArrayList<MessageItem>();
	private Context context;
 
	static class ViewHolder
	{
		 TextView title;
		 TextView subtitle;
		 ImageView icon;
	}
 
	public MessageAdapter(Context context, int layoutResourceId, ArrayList data) {
     super(context, layoutResourceId, data);
     this.layoutId = layoutResourceId;
     this.context = context;
     this.items = data;
 }
 
 @Override
 public View getView(int position, View convertView, ViewGroup parent)
 {
    View row = convertView;
    MessageAdapter.ViewHolder holder;
 
    if(row == null)
    {
        // context must be an Activity, because the inflater is taken from the cast.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        row = inflater.inflate(layoutId, parent, false);
 
        holder = new MessageAdapter.ViewHolder();
        holder.title = (TextView)row.findViewById(R.id.text);
        holder.subtitle = (TextView)row.findViewById(R.id.subtext);
        holder.icon = (ImageView)row.findViewById(R.id.image);
       			
 
        row.setTag(holder);
    }
    else
    {
        holder = (MessageAdapter.ViewHolder)row.getTag();
    }
 
    MessageItem item = items.get(position);
       
    ViewGroup.LayoutParams layout = holder.icon.getLayoutParams();
    
    holder.title.setGravity(Gravity.CENTER_HORIZONTAL);
    holder.subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
    
    // Other layouts leave the icon's size and bitmap as they are.
    if(layoutId == R.layout.msg_layout)
    {
    	if(item.getImage() != null)
        {
        	// With an image width of 600 and a non-empty title, the width becomes 100 and the
        	// minimum height 100; with an empty title the width stays 600.
        	layout.width = item.getImageWidth();
        	holder.icon.setMinimumHeight(item.getImageWidth()/6);
        	
        	// with a title the image only takes a sixth of the width
        	if(!item.getTitle().equals(""))
        		layout.width = item.getImageWidth()/6;
        	
        	holder.icon.setLayoutParams(layout); 
        	holder.icon.setImageBitmap(item.getImage());
        	   	
        }
        else
        	layout.width = 0;
    }
  
    holder.title.setTextSize(item.getTextSize());
    // Float arithmetic, so a title size of 20 gives a subtitle of 16.
    holder.subtitle.setTextSize(4 * item.getTextSize()/5);
    holder.title.setText(item.getTitle());
    holder.subtitle.setText(item.getSubtext());
        

    return row;
}

}
