package cz.garterex.why.data.db;

import unnamed.EventDao;
import unnamed.ItemDao;
import unnamed.ReasonDao;
import unnamed.RoomDatabaseBase;

/**
 * Abstract database; WhyDatabase_Impl supplies the three DAOs.
 */
public abstract class WhyDatabase extends RoomDatabaseBase {
    public abstract EventDao eventDao();

    public abstract ItemDao itemDao();

    public abstract ReasonDao reasonDao();
}
