/*
 * Sets the Gson and Application fields of a PrStocksModel. injectMembers fetches both values from
 * its providers. The static setters take ready values and are also called by PrStocksModelFactory.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrStocksModelInjector implements MembersInjector<PrStocksModel> {
  private Provider<Gson> gsonProvider;
  private Provider<Application> applicationProvider;

  public PrStocksModelInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(PrStocksModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(PrStocksModel instance, Gson gson) {
    instance.mGson = gson;
  }

  /**
   * A null argument is accepted and simply leaves the field null.
   */
  public static void injectApplication(PrStocksModel instance, Application application) {
    instance.mApplication = application;
  }
}
