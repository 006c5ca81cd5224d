/*
 * Fills the gson and application fields of a HardenDecodeModel after it has been constructed.
 * injectMembers reads both stored providers on every call, while the static injectGson and
 * injectApplication accept ready values and are what HardenDecodeModelFactory calls during
 * provideInstance.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HardenDecodeModelMembersInjector implements MembersInjector<HardenDecodeModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public HardenDecodeModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(HardenDecodeModel instance) {
    // Providers are read again on each call, so a second call may overwrite the first values.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
  }

  public static void injectGson(HardenDecodeModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HardenDecodeModel instance, Application application) {
    instance.application = application;
  }
}
