/*
 * Container for one block's field views: it exposes its Android view, block data and model, and
 * holds the TemplateViews added to it.
 */
package ru.cytanex.android.templates;

import android.view.View;

import java.util.List;

import ru.cytanex.api.model.TemplateBlock;

public interface TemplateViewBlock {

    View getView();

    TemplateBlock getBlock();

    List<TemplateView> getViews();

    void addView(TemplateView view);

    void removeView(TemplateView view);

    TemplateModel getModel();

}
