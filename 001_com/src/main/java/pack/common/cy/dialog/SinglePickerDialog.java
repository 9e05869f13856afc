/*
 * Reuses ConfirmDialog's layout for a single-choice list. select shows the dialog, hides the
 * message and right button, and fills the list. A tap closes it and passes on the position and its
 * string.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pack.common.cy.R;

/**
 * A list to pick one item from; the pick closes it and goes to the callback.
 */
public class SinglePickerDialog extends ConfirmDialog {

    public interface OnSelectCallback {
        void onSelect(int position, String item);
    }

    private OnSelectCallback onSelectCallback;

    /**
     * select reads this field, so title(...) has to be called before select.
     */
    private int titleRes;

    public SinglePickerDialog(Context context) {
        super(context);
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    public SinglePickerDialog title(int resId) {
        titleRes = resId;
        return this;
    }

    /**
     * Shows the items with the one at selected checked.
     */
    public SinglePickerDialog select(String[] items, int selected) {
        show();
        tvTitle.setText(titleRes);
        tvTitle.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        // Only the right button is hidden. The left one still closes the dialog through onCancel,
        // without calling OnSelectCallback.
        btnRight.setVisibility(View.GONE);
        ListView list = findViewById(R.id.dialog_list);
        list.setVisibility(View.VISIBLE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        // selected is an index into items; for example, 2 checks the third entry.
        list.setItemChecked(selected, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onSelectCallback != null) {
                onSelectCallback.onSelect(position, items[position]);
            }
        });
        return this;
    }
}
