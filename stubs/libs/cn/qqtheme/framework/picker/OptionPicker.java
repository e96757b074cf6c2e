// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework), which no registry serves:
// a list dialog of the given items that hands the chosen index and item to the listener.
package cn.qqtheme.framework.picker;

import android.app.AlertDialog;
import android.content.Context;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Context context;
    private final String[] items;
    private String title;
    private OnOptionPickListener listener;

    public OptionPicker(Context context, String[] items) {
        this.context = context;
        this.items = items.clone();
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionPicked(which, items[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
