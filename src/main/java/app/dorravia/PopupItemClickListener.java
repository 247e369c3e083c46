/*
 * Passes the tapped row position, together with the view id that opened the list, to the setting
 * screen's applyTimeChoice.
 */
package app.dorravia;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final PopupListPopulator owner;

    PopupItemClickListener(PopupListPopulator owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.setting.applyTimeChoice(position, this.owner.index);
    }
}
