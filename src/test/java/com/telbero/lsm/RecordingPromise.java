/*
 * Records for the tests how a module settled a promise. resolve sets resolved and drops the value.
 * Every reject overload funnels into reject(String, String), which stores code and message;
 * overloads without a message use the Throwable's getMessage or null. WritableMap arguments are
 * dropped, and a rejection leaves resolved false.
 */
package com.telbero.lsm;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** Plays React Native's part for a Promise: records whether it was resolved or rejected. */
public class RecordingPromise implements Promise {
  public boolean resolved;
  public String code;
  public String message;

  @Override public void resolve(Object value) { resolved = true; }
  @Override public void reject(String code, String message) { this.code = code; this.message = message; }
  @Override public void reject(String code, Throwable e) { reject(code, e.getMessage()); }
  @Override public void reject(String code, String message, Throwable e) { reject(code, message); }
  @Override public void reject(Throwable e) { reject(null, e.getMessage()); }
  @Override public void reject(Throwable e, WritableMap map) { reject(e); }
  @Override public void reject(String code, WritableMap map) { reject(code, (String) null); }
  @Override public void reject(String code, Throwable e, WritableMap map) { reject(code, e); }
  @Override public void reject(String code, String message, WritableMap map) { reject(code, message); }
  @Override public void reject(String code, String message, Throwable e, WritableMap map) { reject(code, message); }
  @Override public void reject(String message) { reject(null, message); }
}
