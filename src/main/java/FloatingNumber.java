/**
 * Number parsing for the float columns of the element database.
 */
class FloatingNumber {

	/**
	 * Reads a number written in Java's format, for example "-1", "55.845" or "1.2E-5". A bad
	 * number throws NumberFormatException.
	 */
	public static Float readJavaFormatString(String s) {
		return Float.valueOf(s);
	}
}
