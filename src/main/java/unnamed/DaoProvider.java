/*
 * Builds a new DAO over the shared database on every invoke, chosen by id: 0 gives EventDao, 1
 * gives ItemDao, and any other value gives ReasonDao.
 */
package unnamed;

import cz.garterex.why.data.db.WhyDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class DaoProvider implements Function0 {
	public final byte id;
	public final WhyDatabase_Impl database;

	public DaoProvider(WhyDatabase_Impl database, byte id) {
		this.id = id;
		this.database = database;
	}

	@Override
	public final Object invoke() {
		switch (this.id) {
			case 0:
				return new EventDao(this.database);
			case 1:
				return new ItemDao(this.database);
			default:
				return new ReasonDao(this.database);
		}
	}
}
