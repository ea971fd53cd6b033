/*
 * Answers whether a class declares a named method, remembering each answer in a shared static map
 * keyed by class, method and parameter type names.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class MethodCache {
  public static final Map<String, Boolean> cache = new HashMap<String, Boolean>();

  public static boolean hasRenderFailMethod(Object listener) {
    if (listener == null) {
      return false;
    }

    return hasMethod(listener.getClass(), "onRenderFail");
  }

  public static boolean hasRenderSuccessMethod(Object listener) {
    if (listener == null) {
      return false;
    }

    return hasMethod(listener.getClass(), "onRenderSuccess");
  }

  /**
   * getDeclaredMethod sees only methods declared on clz itself, so an inherited method counts as
   * absent; the render helpers pass no parameter types, so they match only the no-argument form.
   */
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
    String keyString = key.toString();
    // A false answer is stored too, so repeat calls skip reflection.
    if (cache.get(keyString) == null) {
      Boolean found = false;
      try {
        clz.getDeclaredMethod(methodName, paramClz);
        found = true;
      } catch (NoSuchMethodException e) {
        // do nothing
      }
      MethodCache.cache.put(keyString, found);
      return found;
    }

    return Boolean.TRUE.equals(cache.get(keyString));
  }
}
