/*
 * NullPointerException whose message names the offending argument and, in the first constructor,
 * the index of its null element.
 */
package unnamed;

public final class NullElementException extends NullPointerException {
	public NullElementException(String name, int index) {
		super(String.format("%1$s contains a null element at index %2$d", name, index));
	}
	
	public NullElementException(String name) {
		super(String.format("%1$s cannot be null", name));
	}
}
