/* Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one to three linked option wheels;
 * level 2 lists belong to the level 1 index, level 3 lists to both. */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] w = new NumberPicker[3];
    private List<?> l1;
    private List<? extends List<?>> l2;
    private List<? extends List<? extends List<?>>> l3;

    public OptionsPickerView(PickerOptions o) {
        super(o);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        l1 = options1Items;
        l2 = options2Items;
        l3 = options3Items;
        wheels.removeAllViews();
        LinearLayout row = row();
        int levels = l3 != null ? 3 : l2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) w[i] = i < levels ? wheel(row) : null;
        changed();
    }

    @Override
    protected void sync() {
        for (int i = 0; i < 3 && w[i] != null; i++) {
            List<?> list = (List<?>) (i == 0 ? l1 : i == 1 ? at(l2, v(0)) : at((List<?>) at(l3, v(0)), v(1)));
            if (list == null) list = Collections.emptyList();
            String[] shown = new String[Math.max(1, list.size())];
            shown[0] = "";
            for (int k = 0; k < list.size(); k++) {
                Object item = list.get(k);
                Object text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : item;
                shown[k] = text == null ? "" : text.toString();
            }
            int value = Math.min(w[i].getValue(), shown.length - 1);
            range(w[i], 0, shown.length - 1, shown);
            w[i].setValue(value);
        }
    }

    private static Object at(List<?> list, int i) {
        return list == null || i >= list.size() ? null : list.get(i);
    }

    private int v(int i) {
        return w[i] == null ? 0 : w[i].getValue();
    }

    @Override
    public void returnData() {
        // Passes null for the view, whereas the library passes the view that was clicked.
        if (o.optionsSelectListener != null) o.optionsSelectListener.onOptionsSelect(v(0), v(1), v(2), 0, null);
    }
}
