/*
 * Holds a model object, fixed at construction, that subclasses format for display.
 */
package ru.cytanex.android.templates.models;

public abstract class ModelView<T> {

    protected final T model;

    public ModelView(T model) {
        this.model = model;
    }

    public final T getModel() {
        return model;
    }

}
