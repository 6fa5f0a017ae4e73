/*
 * Groups template views in a vertical LinearLayout and keeps a list of them next to the Android
 * children. The block can therefore return both its TemplateView objects and itself as a View. The
 * block and model given at construction never change and are only handed back through getters.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateBlock;

public class TBlock extends LinearLayout implements TemplateViewBlock {
    private final TemplateBlock mBlock;
    private final TemplateModel mModel;
    private ArrayList<TemplateView> mViews = new ArrayList<>(0);

    public TBlock(Context context, TemplateModel model, TemplateBlock block) {
        super(context);
        setOrientation(VERTICAL);
        mBlock = block;
        mModel = model;
    }

    @Override
    public TemplateBlock getBlock() {
        return mBlock;
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

    /**
     * Records the view in mViews, then attaches its Android view through LinearLayout's own
     * addView(View) overload.
     */
    @Override
    public void addView(TemplateView view) {
        mViews.add(view);
        addView(view.getView());
    }

    @Override
    public void removeView(TemplateView view) {
        // A view that is not in the list is ignored, so an Android child is removed only if it was
        // added through addView(TemplateView).
        if (mViews.contains(view)) {
            mViews.remove(view);
            removeView(view.getView());
        }
    }

    @Override
    public List<TemplateView> getViews() {
        // Returns the live list, not a copy, so callers see later additions and removals.
        return mViews;
    }

    @Override
    public View getView() {
        return this;
    }

}
