/*
 * Any row tap on this list, whatever its position, calls showfull with the showlist view.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class WidgetShowListClickListener implements AdapterView.OnItemClickListener {
    final AHWidget widget;

    WidgetShowListClickListener(AHWidget t) {
        widget = t;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        widget.showfull(widget.findViewById(R.id.showlist));
    }
}
