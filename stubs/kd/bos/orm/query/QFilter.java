/*
 * Stand-in for the host platform's query filter: a field compared with a value by "=", "in",
 * ">=" or "<=", and further filters joined with and. Integer values compare as long.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject row) {
        Object field = norm(row.get(property));
        boolean hit;
        switch (cp) {
            case "=":
                hit = Objects.equals(field, norm(value));
                break;
            case "in":
                hit = ((Collection<?>) value).stream().anyMatch(item -> Objects.equals(field, norm(item)));
                break;
            case ">=":
                hit = field != null && ((Comparable) field).compareTo(norm(value)) >= 0;
                break;
            case "<=":
                hit = field != null && ((Comparable) field).compareTo(norm(value)) <= 0;
                break;
            default:
                // Any other operator throws in this stub, whereas the platform's QFilter also
                // accepts others such as "!=" and "like".
                throw new IllegalArgumentException(cp);
        }
        return hit && ands.stream().allMatch(filter -> filter.test(row));
    }

    private static Object norm(Object value) {
        return value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }
}
