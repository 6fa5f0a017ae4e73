package ru.cytanex.android.templates;

/**
 * Interface used for enabling/disabling user interaction
 * - touches, clicks and other methods of user interaction
 */

interface UserInteractive {

    /**
     * TemplateModel forwards each change to every field view.
     */
    void setUserInteractionEnabled(boolean enabled);

    boolean isUserInteractionEnabled();

}
