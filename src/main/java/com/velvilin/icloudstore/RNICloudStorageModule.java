/*
 * Registers a React Native module named RNICloudStorage that exposes no methods besides its name.
 */
package com.velvilin.icloudstore;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNICloudStorageModule extends ReactContextBaseJavaModule {

  public RNICloudStorageModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNICloudStorage";
  }
}
