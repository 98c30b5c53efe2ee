package com.sellatec;

public final class R {

  private R() {}
}
