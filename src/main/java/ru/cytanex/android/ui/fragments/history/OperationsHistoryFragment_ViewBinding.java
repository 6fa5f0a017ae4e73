/*
 * Finds the tab strip, the pager and the date picker in the history layout and assigns them to the
 * fragment's fields. unbind clears all three and rejects a second call.
 */
package ru.cytanex.android.ui.fragments.history;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.MultiOperationsDatePicker;

public class OperationsHistoryFragment_ViewBinding implements Unbinder
{
    private OperationsHistoryFragment target;

    public OperationsHistoryFragment_ViewBinding(OperationsHistoryFragment target, View source)
    {
        this.target = target;

        // Every lookup is required, so the layout must hold all three ids with matching view
        // types; otherwise the constructor throws.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.operations_date, "field 'datePicker'", MultiOperationsDatePicker.class);
    }

    @Override
    public void unbind()
    {
        OperationsHistoryFragment target = this.target;
        // The target is set to null before the fields are cleared, so a repeated unbind throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, the fragment's tabs, pager and datePicker fields are null.
        target.tabs = null;
        target.pager = null;
        target.datePicker = null;
    }
}
