/*
 * Checks MethodCache's reflective lookups. Only methods declared on the given class count, and
 * parameter types must match exactly. Each answer, negative ones too, is stored in a static map
 * keyed by class name, method name and parameter type names.
 */
package com.qq.e.comm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MethodCacheTest {

    static class Listener {
        void onRenderFail() {
        }

        void onRenderFail(String reason) {
        }
    }

    static class SubListener extends Listener {
        void onRenderSuccess() {
        }
    }

    @Test
    public void declaredMethodsOnlyWithTheirParameters() {
        assertTrue(MethodCache.hasMethod(Listener.class, "onRenderFail"));
        assertTrue(MethodCache.hasMethod(Listener.class, "onRenderFail", String.class));
        assertFalse(MethodCache.hasMethod(Listener.class, "onRenderFail", Integer.class));
        // Inherited methods are not found; only methods declared on the class itself are.
        assertFalse(MethodCache.hasMethod(SubListener.class, "onRenderFail"));
        assertTrue(MethodCache.hasRenderFailMethod(new Listener()));
        assertFalse(MethodCache.hasRenderSuccessMethod(new Listener()));
        assertTrue(MethodCache.hasRenderSuccessMethod(new SubListener()));
        // A null listener answers false rather than throwing.
        assertFalse(MethodCache.hasRenderFailMethod(null));
    }

    @Test
    public void answersAreRememberedPerClassMethodAndParameters() {
        assertFalse(MethodCache.hasMethod(SubListener.class, "onClose", String.class));
        // The key joins the class name, '#', the method name, then '_' and the parameter type
        // name.
        String key = SubListener.class.getName() + "#onClose_java.lang.String";
        assertEquals(Boolean.FALSE, MethodCache.cache.get(key));
        // Planting true proves that the map is read before any reflection; the entry stays in the
        // static map for the rest of the run.
        MethodCache.cache.put(key, true);
        assertTrue(MethodCache.hasMethod(SubListener.class, "onClose", String.class));
        // Without the String parameter the key differs, so the planted entry does not apply.
        assertFalse(MethodCache.hasMethod(SubListener.class, "onClose"));
    }
}
