/*
 * Runtime-retained scope annotation: a component carrying it keeps one instance of each binding
 * marked with the same scope.
 */
package ru.cytanex.android.deps.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;
import javax.inject.Singleton;

@Scope
@Singleton
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
