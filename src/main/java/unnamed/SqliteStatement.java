/*
 * Describes a prepared SQLite statement: bind parameters, step through rows, read columns, then
 * reset or close it.
 */
package unnamed;

public interface SqliteStatement extends AutoCloseable {
	void bindLong(int i, long j);

	void bindNull(int i);

	/**
	 * The string comes before the index here, unlike in bindLong.
	 */
	void bindString(String str, int i);

	void clearBindings();

	int getColumnCount();

	String getColumnName(int i);

	long getLong(int i);

	String getString(int i);

	// Reads the first column as a boolean.
	default boolean getBoolean() {
		return getLong(0) != 0;
	}

	boolean isNull(int i);

	void reset();

	boolean step();
}
