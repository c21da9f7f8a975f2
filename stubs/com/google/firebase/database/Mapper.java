// Stands in for Firebase Realtime Database's CustomClassMapper (firebase-database is not served):
// turns values into the in-memory tree and back. A bean is the map of its public getX/isX getters
// and is read back through its setX setters; names as Firebase makes them (getfToken -> "fToken").
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Mapper {

    /** Long, Double, String, Boolean or a map of them (lists keyed "0".."n"); null if empty. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        TreeMap<String, Object> map = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Any key becomes its string here, whereas Firebase's mapper refuses a map
                    // whose keys are not strings.
                    map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else if (value instanceof Collection) {
                int i = 0;
                for (Object item : (Collection<?>) value) map.put(String.valueOf(i++), toTree(item));
            } else {
                // Only public getters are read here, while Firebase's mapper also stores a bean's
                // public fields.
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    boolean getter = name.startsWith("get") && name.length() > 3
                            || name.startsWith("is") && name.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class);
                    if (getter && m.getParameterTypes().length == 0 && m.getReturnType() != void.class
                            && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                        map.put(property(name), toTree(m.invoke(value)));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot store " + value.getClass().getName(), e);
        }
        while (map.values().remove(null)) ;
        return map.isEmpty() ? null : map;
    }

    /** Reads a tree node as type: a class, List<X> or Map<String, X>. */
    static Object convert(Object node, Type type) {
        if (node == null) return null;
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (Map.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), args[1]));
                }
                return map;
            }
            List<Object> list = new ArrayList<>();
            for (Object item : ((Map<String, Object>) node).values()) list.add(convert(item, args[0]));
            return list;
        }
        Class<?> c = type instanceof Class ? (Class<?>) type : Object.class;
        if (c == String.class) return String.valueOf(node);
        if (c == Integer.class || c == int.class) return ((Number) node).intValue();
        if (c == Long.class || c == long.class) return ((Number) node).longValue();
        if (c == Double.class || c == double.class) return ((Number) node).doubleValue();
        if (c == Float.class || c == float.class) return ((Number) node).floatValue();
        if (c == Boolean.class || c == boolean.class) return node;
        if (c == Date.class) return new Date(((Number) node).longValue());
        if (c.isEnum()) return Enum.valueOf((Class<Enum>) c, (String) node);
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        if (c == Object.class || Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) {
            return plain(map);
        }
        try {
            java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            // Only setters are filled here, while Firebase's mapper also sets matching public
            // fields.
            for (Method m : c.getMethods()) {
                String name = m.getName();
                if (name.startsWith("set") && name.length() > 3 && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers()) && map.containsKey(property(name))) {
                    m.invoke(bean, convert(map.get(property(name)), m.getGenericParameterTypes()[0]));
                }
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + c.getName(), e);
        }
    }

    /** A List when the keys are 0..n (with few gaps), as Firebase does, else a HashMap. */
    private static Object plain(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            max = key.matches("0|[1-9]\\d{0,8}") ? Math.max(max, Integer.parseInt(key)) : Integer.MAX_VALUE;
            if (max == Integer.MAX_VALUE) break;
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(convert(map.get(String.valueOf(i)), Object.class));
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), convert(entry.getValue(), Object.class));
        }
        return result;
    }

    /** getProfileUrl -> profileUrl, isBot -> bot, getfToken -> fToken, getURL -> url. */
    private static String property(String method) {
        char[] chars = method.substring(method.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
