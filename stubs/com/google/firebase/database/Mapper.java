// Stand-in for Firebase Realtime Database (not served by any registry): converts objects to and from
// the stored tree (String, Long, Double, Boolean, or a never-mutated HashMap of children) and orders children.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static Object get(Object node, List<String> path) {
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    // Returns a new tree with value at path; maps on the way are copied, empty maps dropped.
    static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        if (node instanceof Map) {
            copy.putAll(map(node));
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object node) {
        return (Map<String, Object>) node;
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> tree = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putChild(tree, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else if (value instanceof List) {
            int i = 0;
            for (Object item : (List<?>) value) {
                putChild(tree, String.valueOf(i++), toTree(item));
            }
        } else {
            try {
                // Every non-static, non-transient field without @Exclude is written here, private
                // ones included. Firebase's own class mapper works only through public fields and
                // getters, so a private field with no getter is stored here but skipped by
                // Firebase.
                for (Field f : fields(value.getClass())) {
                    putChild(tree, name(f), toTree(f.get(value)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void putChild(Map<String, Object> tree, String key, Object child) {
        if (child != null) {
            tree.put(key, child);
        }
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : map(node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    static Object fromTree(Object node, Class<?> type) {
        if (node == null) {
            return null;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
            return copy(node);
        }
        if (type == String.class && !(node instanceof Map)) {
            // A number or boolean read as String gives its text here, for example 5L becomes "5".
            // Firebase throws a DatabaseException for that conversion.
            return String.valueOf(node);
        }
        if ((type == Boolean.class || type == boolean.class) && node instanceof Boolean) {
            return node;
        }
        if (node instanceof Number) {
            Number n = (Number) node;
            if (type == Integer.class || type == int.class) {
                return n.intValue();
            } else if (type == Long.class || type == long.class) {
                return n.longValue();
            } else if (type == Double.class || type == double.class) {
                return n.doubleValue();
            } else if (type == Float.class || type == float.class) {
                return n.floatValue();
            }
        }
        if (!(node instanceof Map) || type.isPrimitive() || type == String.class) {
            throw new IllegalStateException("Can't convert " + node + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field f : fields(type)) {
                Object child = map(node).get(name(f));
                if (child != null) {
                    f.set(object, fromTree(child, f.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't read " + type.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && !f.isAnnotationPresent(Exclude.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String name(Field f) {
        PropertyName p = f.getAnnotation(PropertyName.class);
        return p != null ? p.value() : f.getName();
    }

    // Children ordered by the value at orderBy (null, false, true, numbers, strings, maps), then by key
    // (integer keys numerically first, then strings).
    static Comparator<Map.Entry<String, Object>> order(String orderBy) {
        return (a, b) -> {
            if (orderBy != null) {
                int byValue = compareValues(get(a.getValue(), split(orderBy)), get(b.getValue(), split(orderBy)));
                if (byValue != 0) {
                    return byValue;
                }
            }
            return compareKeys(a.getKey(), b.getKey());
        };
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0 || a == null) {
            return byRank;
        } else if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int compareKeys(String a, String b) {
        Long x = intKey(a);
        Long y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        } else if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Long intKey(String key) {
        // Keys of up to ten digits count as integers here, so "3000000000" sorts numerically
        // before any string key. Firebase orders a key numerically only if it fits in a 32-bit
        // integer.
        return key.matches("-?(0|[1-9][0-9]{0,9})") ? Long.valueOf(key) : null;
    }
}
