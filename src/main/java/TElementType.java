import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * One row of Types.dat: the number of an element type, its name and its colour.
 */
class TElementType {
	int number;     // The key DatabaseManager uses
	String name;    // The name of the type
	Color color;    // The colour it is drawn in

	/**
	 * Decodes a tab-separated row: number, name, colour (for example "#FF0000"). Too few fields
	 * throw NoSuchElementException and a bad number NumberFormatException.
	 */
	public static TElementType decode(String line) throws Exception {
		StringTokenizer st = new StringTokenizer(line, "\t", false);
		TElementType ret = new TElementType();

		ret.number = Integer.parseInt(st.nextToken());
		ret.name = st.nextToken();
		ret.color = Color.decode(st.nextToken());
		return ret;
	}

	/**
	 * The colour of the row with this number in the table that DatabaseManager built.
	 */
	public static Color getTypeColor(int number, Hashtable rows) {
		return ((TElementType) rows.get(new Integer(number))).color;
	}
}
