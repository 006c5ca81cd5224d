/*
 * Assigns the gson and application fields of an existing HardenInfoModel. injectMembers fetches a
 * value from each stored provider every time it runs, whereas the static injectGson and
 * injectApplication take ready values and are used by HardenInfoModelFactory right after
 * construction.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HardenInfoModelMembersInjector implements MembersInjector<HardenInfoModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public HardenInfoModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(HardenInfoModel instance) {
    // Both providers are consulted again per call, so repeated calls can replace the fields.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
  }

  public static void injectGson(HardenInfoModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HardenInfoModel instance, Application application) {
    instance.application = application;
  }
}
