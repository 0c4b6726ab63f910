/*
 * Shared data steps of the application services: a field set on a person's rows, and rows
 * turned into maps of the selected fields.
 */
package kd.tdc.tdcs.bussiness.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Static helpers with no state: each call does its own load and save through
 * BusinessDataServiceHelper.
 */
public class TDCSDataServiceHelper {

    /**
     * Loads only the given field of the rows whose person equals personId, sets value on each,
     * then saves them all in one call. With no matching rows, save gets an empty array and nothing
     * changes.
     */
    public static void updateByPersonId(String entityNumber, String field, Object value, Long personId) {
        DynamicObject[] rows = BusinessDataServiceHelper.load(entityNumber, field, new QFilter("person", "=", personId).toArray());
        for (DynamicObject row : rows) {
            row.set(field, value);
        }
        BusinessDataServiceHelper.save(rows);
    }

    /**
     * Builds one LinkedHashMap per row, so keys keep the order of fields. For example, "name,role"
     * gives {name=…, role=…}. Fields are split on "," without trimming, so "a, b" looks up " b".
     * An empty rows array gives an empty list.
     */
    public static List<Map<String, Object>> toMaps(DynamicObject[] rows, String fields) {
        List<Map<String, Object>> maps = new ArrayList<>();
        for (DynamicObject row : rows) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                map.put(field, row.get(field));
            }
            maps.add(map);
        }
        return maps;
    }
}
