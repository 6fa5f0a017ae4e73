/*
 * Fills the view fields of an account-properties fragment from its inflated view and clears them
 * again. The constructor looks up each of the five fields by id and expected type. unbind nulls
 * the same fields and drops the fragment reference, so a second call to it fails.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AbstractAccountPropertiesFragment_ViewBinding implements Unbinder {
    private AbstractAccountPropertiesFragment target;

    public AbstractAccountPropertiesFragment_ViewBinding(AbstractAccountPropertiesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class; the quoted field name only labels that error.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'tvCustomerName'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'tvAccountNumber'", TextView.class);
        target.tvRegistryTitle = Utils.findRequiredViewAsType(source, R.id.registry_title, "field 'tvRegistryTitle'", TextView.class);
        target.tvRegistryName = Utils.findRequiredViewAsType(source, R.id.registry_name, "field 'tvRegistryName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AbstractAccountPropertiesFragment target = this.target;
        // The target reference serves as a one-shot flag: once it is cleared, any further unbind
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomerName = null;
        target.tvAccountNumber = null;
        target.tvRegistryTitle = null;
        target.tvRegistryName = null;
        target.recyclerView = null;
    }
}
