/*
 * Forwards a click on a list item to the widget's showOptions, passing the clicked position and
 * false.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class WidgetItemClickListener2 implements AdapterView.OnItemClickListener
{
	final AHWidget widget;
	
	WidgetItemClickListener2(AHWidget nWidget)
	{
		widget = nWidget;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, final int idx, long id)
	{
		
	    widget.showOptions(idx, false);

	}
	
}
