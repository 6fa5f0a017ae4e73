/*
 * Dagger component that takes shared bindings from BaseComponent and presenters from
 * PresenterModule, inherits PresenterComponent's members, and adds injection into
 * PmGcmListenerService and NavigatorFragment. Activity-scoped bindings are shared within one
 * Injector instance.
 */
package ru.cytanex.android.google.deps.components;

import dagger.Component;

import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.deps.components.PresenterComponent;
import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.google.gcm.PmGcmListenerService;
import ru.cytanex.android.google.ui.fragments.NavigatorFragment;

@Component(dependencies = {BaseComponent.class}, modules = {PresenterModule.class})
@ActivityScope
public interface Injector extends PresenterComponent {
	void inject(PmGcmListenerService service);
	void inject(NavigatorFragment service);
}
