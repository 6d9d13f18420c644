/*
 * Unit subtype built from one byte handed to the Unit constructor. It exposes nine shared
 * constants, each a separate instance created from the same byte value.
 */
package unnamed;

public final class SizeUnit extends Unit {
	public static final SizeUnit UNIT_A = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_B = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_C = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_D = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_E = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_F = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_G = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_H = new SizeUnit((byte) 0x19);
	public static final SizeUnit UNIT_I = new SizeUnit((byte) 0x19);

	public SizeUnit(byte value) {
		super(value);
	}
}
