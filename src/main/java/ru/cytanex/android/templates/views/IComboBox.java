/*
 * Template view holding template control items: callers load a list, select one by index, and read
 * back the chosen item. INVALID_INDEX means no selection.
 */
package ru.cytanex.android.templates.views;

import java.util.List;

import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.api.model.TemplateControl;

public interface IComboBox extends TemplateView {

    int INVALID_INDEX = -1;

    void setData(final List<TemplateControl.Item> dataset);
    void setSelectedIndex(final int index);
    TemplateControl.Item getSelected();
}
