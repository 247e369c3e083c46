/*
 * Routes taps on the widget's main list. Rows from 1 onward open options for index position - 1,
 * so row 1 maps to option 0. Row 0 instead resets the selection and starts sharing.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class WidgetItemClickListener implements AdapterView.OnItemClickListener {
    final AHWidget widget;

    WidgetItemClickListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position > 0) {
            widget.showOptions(position - 1, true);
        } else {
            widget.ready = true;
            // selectedIndex -1 means no option is chosen; it and ready are set before shareme is
            // called.
            widget.selectedIndex = -1;
            widget.shareme(widget.findViewById(R.id.shareit));
        }
    }
}
