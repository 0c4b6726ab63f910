/*
 * Stand-in for the host platform's data access: one in-memory store of DynamicObject rows by
 * entity number. load answers copies of the rows that match every filter, ordered by one field
 * ("field" or "field desc"); a stored row changes only when saved. save gives a new row its id.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> STORE = new ConcurrentHashMap<>();

    private static final AtomicLong IDS = new AtomicLong(100000);

    public static void reset() {
        STORE.clear();
    }

    public static DynamicObject[] load(String entityNumber, String select, QFilter[] filters) {
        return load(entityNumber, select, filters, null);
    }

    public static DynamicObject[] load(String entityNumber, String select, QFilter[] filters, String orderBy) {
        Stream<DynamicObject> rows = table(entityNumber).values().stream().filter(row -> matches(row, filters));
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] order = orderBy.trim().split("\\s+");
            Comparator<DynamicObject> comparator = Comparator.comparing(row -> (Comparable) row.get(order[0]),
                    Comparator.nullsLast(Comparator.naturalOrder()));
            rows = rows.sorted(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        return rows.map(row -> row.copy(select)).toArray(DynamicObject[]::new);
    }

    public static void save(DynamicObject... rows) {
        for (DynamicObject row : rows) {
            if (row.getPkValue() == null) {
                row.set("id", IDS.incrementAndGet());
            }
            table(row.getEntityNumber()).merge(row.getPkValue(), row.copy(null), DynamicObject::merge);
        }
    }

    public static void delete(String entityNumber, QFilter[] filters) {
        table(entityNumber).values().removeIf(row -> matches(row, filters));
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        return Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(row));
    }

    private static Map<Object, DynamicObject> table(String entityNumber) {
        return STORE.computeIfAbsent(entityNumber, key -> new ConcurrentHashMap<>());
    }
}
