/*
 * Holds an error code and message; the no-argument constructor leaves them 0 and null.
 */
package com.qq.e.comm.util;

public class AdError {
  public int errorCode;
  public String errorMsg;

  public AdError() {
  }

  public AdError(int errorCode, String errorMsg) {
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }

  public int getErrorCode() {
    return this.errorCode;
  }

  public String getErrorMsg() {
    return this.errorMsg;
  }
}
