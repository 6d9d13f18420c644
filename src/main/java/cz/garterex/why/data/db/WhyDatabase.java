/*
 * Abstract Room database that exposes one accessor each for the EventDao, ItemDao and ReasonDao.
 */
package cz.garterex.why.data.db;

import androidx.room3.RoomDatabase;

import unnamed.EventDao;
import unnamed.ItemDao;
import unnamed.ReasonDao;

public abstract class WhyDatabase extends RoomDatabase {
    public abstract EventDao eventDao();

    public abstract ItemDao itemDao();

    public abstract ReasonDao reasonDao();
}
