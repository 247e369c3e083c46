/*
 * Runnable that calls the widget's listenForEvents each time a handler runs it.
 */
package app.dorravia;

class WidgetRefreshTask implements Runnable {
    final AHWidget widget;

    WidgetRefreshTask(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        this.widget.listenForEvents();
    }
}
