/*
 * Sets the gson and application fields of an HdDetailModel after construction. injectMembers pulls
 * a value from each stored provider on every call, while the static injectGson and
 * injectApplication take ready values and are what HdDetailModelFactory calls inside
 * provideInstance.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HdDetailModelMembersInjector implements MembersInjector<HdDetailModel> {
  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public HdDetailModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(HdDetailModel instance) {
    // Both providers are read again per call, so later calls can overwrite these fields.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
  }

  public static void injectGson(HdDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HdDetailModel instance, Application application) {
    instance.application = application;
  }
}
