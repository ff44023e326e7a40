/*
 * Builds the pop-up from a data list whose positions double as list rows: each SelectModel's
 * showValue becomes a row, its selected flag the row's starting check, and on confirm the checked
 * rows are mapped back to the same models. The ListView's choice mode does the checking, so no
 * other selection state is kept.
 */
package me.hz.framework.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.hz.framework.R;
import me.hz.framework.model.SelectModel;

/**
 * A pop-up list to pick one choice (or several when multiple) under a title. The choices marked
 * selected start checked; "确定" hands the checked ones to the listener, if any is checked.
 * Touching outside closes it without a choice.
 */
public class SelectListDataPopWindow extends PopupWindow {

    public interface OnConfirmListener {
        void onConfirm(List<SelectModel<Object>> list);
    }

    public SelectListDataPopWindow(Activity activity, final OnConfirmListener listener, String title,
                                   final List<SelectModel<Object>> data, boolean multiple) {
        // The last argument makes the window focusable; together with the background and
        // setOutsideTouchable below, a touch outside dismisses it.
        super(LayoutInflater.from(activity).inflate(R.layout.framework_select_list_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.framework_pop_title)).setText(title);

        List<String> names = new ArrayList<>();
        for (SelectModel<Object> model : data) {
            names.add(model.getShowValue());
        }
        final ListView list = view.findViewById(R.id.framework_pop_list);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        // In single mode a later true check clears an earlier one; e.g. models at positions 1 and
        // 3 both marked selected start with only row 3 checked.
        for (int i = 0; i < data.size(); i++) {
            list.setItemChecked(i, data.get(i).isSelected());
        }

        view.findViewById(R.id.framework_pop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectModel<Object>> checked = new ArrayList<>();
                // Row positions match data indices because the adapter was built from data in the
                // same order.
                for (int i = 0; i < data.size(); i++) {
                    if (list.isItemChecked(i)) {
                        checked.add(data.get(i));
                    }
                }
                dismiss();
                if (!checked.isEmpty()) {
                    listener.onConfirm(checked);
                }
            }
        });
    }
}
