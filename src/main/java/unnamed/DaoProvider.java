package unnamed;

import cz.garterex.why.data.db.WhyDatabase_Impl;
import kotlin.jvm.functions.Function0;

public final class DaoProvider implements Function0 {
	public final byte id;
	public final WhyDatabase_Impl database;

	public DaoProvider(WhyDatabase_Impl database, byte i) {
		this.id = i;
		this.database = database;
	}

	@Override
	public final Object invoke() {
		byte id = this.id;
		WhyDatabase_Impl database = this.database;
		// Any id other than 0 or 1 yields ReasonDao. Each call builds a new DAO on the same
		// database.
		switch (id) {
			case 0:
				return new EventDao(database);
			case 1:
				return new ItemDao(database);
			default:
				return new ReasonDao(database);
		}
	}
}
