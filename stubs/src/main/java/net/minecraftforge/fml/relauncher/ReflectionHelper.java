// Stand-in for FML 1.12.2's ReflectionHelper: finds a field or method under any of its names and opens it.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper {

    /** The first declared field of the class with one of the names, made accessible. */
    public static Field findField(Class<?> clazz, String... fieldNames) {
        Exception failed = null;
        for (String name : fieldNames) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception e) {
                failed = e;
            }
        }
        throw new RuntimeException("Unable to locate any of the fields " + String.join(", ", fieldNames)
                + " in " + clazz.getName(), failed);
    }

    /** The declared method named methodName or methodObfName with these parameters, made accessible. */
    public static Method findMethod(Class<?> clazz, String methodName, String methodObfName, Class<?>... parameterTypes) {
        Exception failed = null;
        for (String name : new String[] { methodObfName, methodName }) {
            if (name == null) {
                continue;
            }
            try {
                Method m = clazz.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (Exception e) {
                failed = e;
            }
        }
        throw new RuntimeException("Unable to locate method " + methodName + " (" + methodObfName + ") in "
                + clazz.getName(), failed);
    }
}
