/*
 * Template view holding payment sources: callers load a list, select one by index, and read back
 * the chosen source. INVALID_INDEX means no selection.
 */
package ru.cytanex.android.templates.views;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;

public interface IAccountComboBox extends TemplateView {

    int INVALID_INDEX = -1;

    void setData(final List<PaymentSource> dataset);
    void setSelectedIndex(final int index);
    PaymentSource getSelected();
}
