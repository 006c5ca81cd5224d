/*
 * Sets the gson and application fields of an HIStocksModel that already exists. injectMembers
 * pulls a value from each stored provider on every call, while the static injectGson and
 * injectApplication take ready values and are the path HIStocksModelFactory uses after
 * construction.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HIStocksModelMembersInjector implements MembersInjector<HIStocksModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public HIStocksModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(HIStocksModel instance) {
    // Each call reads both providers again, so a repeat call can replace earlier values.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
  }

  public static void injectGson(HIStocksModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HIStocksModel instance, Application application) {
    instance.application = application;
  }
}
