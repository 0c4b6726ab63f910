/*
 * Stand-in for the host platform's data row: the entity number it belongs to and its field
 * values by name. The id field is its primary key.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityNumber;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = values.get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /** A copy holding id and the comma separated fields of select (all fields when select is null). */
    public DynamicObject copy(String select) {
        DynamicObject copy = new DynamicObject(entityNumber);
        values.forEach((name, value) -> {
            if (select == null || "id".equals(name) || (',' + select.replace(" ", "") + ',').contains(',' + name + ',')) {
                copy.set(name, value);
            }
        });
        return copy;
    }

    /** Sets every field of the other row on this one. */
    public DynamicObject merge(DynamicObject other) {
        values.putAll(other.values);
        return this;
    }

    @Override
    public String toString() {
        return entityNumber + values;
    }
}
