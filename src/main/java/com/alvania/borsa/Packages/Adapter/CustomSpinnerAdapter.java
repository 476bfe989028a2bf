/*
 * Supplies spinner rows for a list of Unit items, each showing the unit name in the regular font.
 * Position 0 works as a hint row: it cannot be selected and shows gray in the drop-down, while
 * every other row shows black.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvania.borsa.Packages.Model.Product.Unit;
import com.alvania.borsa.R;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter {

    List<Unit> selectors;
    Context context;
    LayoutInflater inflter;


    public CustomSpinnerAdapter(Context context, List<Unit> selectors) {
        this.context = context;
        this.selectors = selectors;
        inflter = (LayoutInflater.from(context));
    }





    /**
     * Disabling position 0 keeps the hint from being chosen. With a one-element list, no row can
     * be selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // BaseAdapter builds the drop-down view by calling getView, so TV_type here is the label
        // inflated there. For example, position 2 gets black text.
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = view.findViewById(R.id.TV_type);
        if (position == 0) {
            // Set the hint text color gray
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.BLACK);
        }
        return view;
    }


    @Override
    public int getCount() {
        return selectors.size();
    }

    @Override
    public Object getItem(int i) {
        // The selected Unit is not returned here; it is found by indexing selectors with the
        // selected position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflating with a null parent means the row root's layout params from XML are not
        // applied.
        view = inflter.inflate(R.layout.row_custom_spinner, null);
        TextView type = view.findViewById(R.id.TV_type);
        type.setText(selectors.get(i).getNameUnit());

        Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                "HelveticaNeueW23-Reg.ttf");

        Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                "HelveticaNeueW23-Bd.ttf");

        type.setTypeface(regularFont);

        return view;
    }
}
