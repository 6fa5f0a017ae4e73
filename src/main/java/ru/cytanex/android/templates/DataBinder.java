package ru.cytanex.android.templates;

/**
 * Связывает данные модели шаблона с его представлением.
 *
 * @see TemplateModel
 */
public abstract class DataBinder {

    /**
     * Связывает модель шаблона с представлением шаблона.
     *
     * @param model модель шаблона
     * @param template представление шаблона
     */
    public abstract void bind(TemplateModel model, TemplateView template);

}
