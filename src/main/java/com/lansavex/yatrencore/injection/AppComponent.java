/*
 * Lists a one-argument inject method for each type the app fills. InjectorRegistry indexes a
 * component's public one-argument methods by parameter type, so each type here becomes a key that
 * YatrenApp.inject can find, either directly or through its superclass walk. Adding a type
 * requires a matching method in both AppComponentImpl and MainComponentImpl.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.UpdateFragment;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.controlador.details.DetailsFragment;
import com.lansavex.yatrencore.controlador.details.DetailsPresenter;
import com.lansavex.yatrencore.controlador.more.LicensesActivity;
import com.lansavex.yatrencore.controlador.more.MoreActivity;
import com.lansavex.yatrencore.controlador.search.SearchFragment;
import com.lansavex.yatrencore.controlador.search.SearchPresenter;

import dagger.Component;

@Component
public interface AppComponent {
    void inject(YatrenApp application);
    void inject(DetailsPresenter detailsPresenter);
    void inject(SearchPresenter searchPresenter);
    void inject(SearchFragment searchFragment);
    void inject(DetailsFragment detailsFragment);
    void inject(LayoutActivity layoutActivity);
    void inject(MoreActivity moreActivity);
    void inject(LicensesActivity activity);
    void inject(UpdateFragment fragment);
}
