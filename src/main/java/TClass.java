import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * One row of Class.dat: the number of an element class, its name and its colour.
 */
class TClass {
	int number;     // The key DatabaseManager uses
	String name;    // The name of the class
	Color color;    // The colour it is drawn in

	/**
	 * Decodes a tab-separated row: number, name, colour (for example "#FF0000"). Too few fields
	 * throw NoSuchElementException and a bad number NumberFormatException.
	 */
	public static TClass decode(String line) throws Exception {
		StringTokenizer st = new StringTokenizer(line, "\t", false);
		TClass ret = new TClass();

		ret.number = Integer.parseInt(st.nextToken());
		ret.name = st.nextToken();
		ret.color = Color.decode(st.nextToken());
		return ret;
	}

	/**
	 * The colour of the row with this number in the table that DatabaseManager built.
	 */
	public static Color getClassColor(int number, Hashtable rows) {
		return ((TClass) rows.get(new Integer(number))).color;
	}
}
