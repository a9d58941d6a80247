/*
 * Generic data access contract: insert, single or full query, update and delete of one entry type.
 */
package motorola.core_services.screentimecontroller.database.dao;

import java.util.List;

public interface BaseDao<T> {
    public long insert(T entry);

    public T query(T entry);

    public List<T> query();

    public int update(T entry);

    public int delete(T entry);
}
