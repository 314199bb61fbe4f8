/*
 * Saves and restores the presenter's searchParams in a Bundle as a Serializable under the key
 * searchParams, through a helper keyed by this class's name. Restore does nothing for a null
 * bundle; otherwise it sets the field, then lets the superclass restore. Save writes the
 * superclass state first.
 */
package com.lansavex.yatrencore.controlador.search;

import android.os.Bundle;

import com.lansavex.yatrencore.model.SearchParams;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter$$Icepick<T extends com.lansavex.yatrencore.controlador.search.SearchPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final Injector.Helper helper = new Injector.Helper("com.lansavex.yatrencore.controlador.search.SearchPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.searchParams = (SearchParams) helper.getSerializable(state, "searchParams");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putSerializable(state, "searchParams", target.searchParams);
  }
}
