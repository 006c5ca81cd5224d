/*
 * Dagger module that declares no bindings of its own.
 */
package com.velbedex.harden_decode.di2;

import dagger.Module;

@Module
public abstract class HardenEmptyModule {
}
