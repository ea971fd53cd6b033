package com.kwai.monitor;

public final class R {
  private R() {}

  public static final class id {
    public static final int icon = 0x7f040003;

    private id() {}
  }

  public static final class string {
    public static final int app_name = 0x7f080006;

    private string() {}
  }
}
