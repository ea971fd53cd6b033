package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class MethodCache {
  public static final Map<String, Boolean> cache = new HashMap<String, Boolean>();

  public static boolean hasRenderFailMethod(Object clx) {
    if (clx == null) {
      return false;
    }

    return hasMethod(clx.getClass(), "onRenderFail");
  }

  public static boolean hasRenderSuccessMethod(Object clx) {
    if (clx == null) {
      return false;
    }

    return hasMethod(clx.getClass(), "onRenderSuccess");
  }

  public static boolean hasMethod(Class clz, String methodName, Class ... paramClz) {
    // join class name + method name + param names
    StringBuilder key = new StringBuilder();
    if (clz == null) {
      key.append("");
    } else {
      key.append(clz.getName())
          .append("#")
          .append(methodName);
      for (Class param : paramClz) {
        key.append("_").append(param.getName());
      }
    }
    Map<String, Boolean> cache = MethodCache.cache;
    String keyString = key.toString();
    // Both outcomes are cached, so each key is reflected on only once.
    if (cache.get(keyString) == null) {
      Boolean hm = false;
      try {
        // Only methods declared on that exact class count; inherited ones give false.
        clz.getDeclaredMethod(methodName, paramClz);
        hm = true;
      } catch (NoSuchMethodException e) {
        // do nothing
      }
      MethodCache.cache.put(keyString, hm);
      return hm;
    }

    return Boolean.TRUE.equals(cache.get(keyString));
  }
}
