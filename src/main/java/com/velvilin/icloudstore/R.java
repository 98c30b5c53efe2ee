package com.velvilin.icloudstore;

public final class R {

  private R() {}
}
