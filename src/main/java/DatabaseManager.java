/*
 * Loads the element, enthalpy, layout, class, state and type tables from tab-separated text
 * streams supplied by the IOManager, and reports progress through the LoadStatusManager while the
 * constructor runs. Elements and enthalpies are read in lockstep, one enthalpy line per element
 * line. Elements, classes, states and types go into hashtables keyed by a boxed integer number,
 * and the layout goes into a flat vector of tokens. saveEverything later writes every loaded
 * element as text, using the ConfigManager's line ending.
 */
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// ==================================================================
// Database manager. Manages database (elements.dat, enthalpy.dat, layout.dat )
// ==================================================================

class DatabaseManager {

	// ==================================================================
	// Data:
	private IOManager iomgr;
	// ==================================================================
	// Names of database files in the IOManager
	public static final String
		// Elements database
		ElementsDB = "Elements.dat",
		// Enthalpy database
		EnthalpyDB = "Enthalpy.dat",
		// Layout database
		LayoutDB = "Layout.dat",
		// Classes
		ClassesDB = "Class.dat",
		// States
		StatesDB = "State.dat",
		// Types
		TypesDB = "Types.dat"
	;

	// ==================================================================
	// Main elements database
	private Hashtable elements;
	// Table layout
	private Vector layout;
	// Classes
	private Hashtable classes;
	// Element states
	private Hashtable states;
	// Element types
	private Hashtable types;
	// ==================================================================

	private LoadStatusManager lsmgr;
	private ConfigManager cfgmgr;

	// ==================================================================
	public final Hashtable getElements() {
		return elements;
	}

	// ==================================================================
	public final Vector getLayout() {
		return layout;
	}

	// ==================================================================

	public final Hashtable getClasses() {
		return classes;
	}

	// ==================================================================
	public final Hashtable getStates() {
		return states;
	}

	// ==================================================================
	public final Hashtable getTypes() {
		return types;
	}

	// ==================================================================
	public TElement getElement(int AtomicNumber) {
		// The key is boxed the same way getElements stores it, so an Integer lookup matches; an
		// unknown atomic number gives null.
		return (TElement)elements.get(new Integer(AtomicNumber));
	}
	// ==================================================================
	public DatabaseManager(LoadStatusManager lsmgr, IOManager iomgr, ConfigManager cfgmgr) {

		this.iomgr = iomgr;
		this.lsmgr = lsmgr;
		this.cfgmgr = cfgmgr;
		
		try {
		  // open a stream for the list of elements:
		  lsmgr.setProgress("Reading atomic database...");
		  // Each table is assigned only after its reader returns, so once an exception occurs,
		  // that table and every later one stay null.
		  elements = getElements(
		    this.iomgr.getInputStream(ElementsDB),
			this.iomgr.getInputStream(EnthalpyDB));
		  // open a stream for the atoms layout (Periodic table as it is):
		  lsmgr.setProgress("Reading table layout...");
		  layout = getLayout(this.iomgr.getInputStream(LayoutDB));
		  // open streams for classes, states and element types:
		  lsmgr.setProgress("Reading classes...");
		  classes = getClasses(this.iomgr.getInputStream(ClassesDB));
		  lsmgr.setProgress("Reading states...");
		  states = getStates(this.iomgr.getInputStream(StatesDB));
		  lsmgr.setProgress("Reading element types...");
		  types = getTypes(this.iomgr.getInputStream(TypesDB));
		}
		catch (Exception e) {
		  // Exceptions are only printed, never rethrown, so callers get a constructed object whose
		  // getters may return null.
		  e.printStackTrace();
		}
	}

	// ==================================================================
	// Utils:
	// ==================================================================
	private Hashtable getElements( InputStream elementsStream, InputStream enthalpyStream ) throws Exception {

	  BufferedReader buffer1 = new BufferedReader(new InputStreamReader( elementsStream ));
	  BufferedReader buffer2 = new BufferedReader(new InputStreamReader( enthalpyStream ));
	  
	  Hashtable res = new Hashtable();

	  int i=0; // index
	  String buf;

	  // The elements header line fixes the column count passed to every TElement.decode call. An
	  // empty file gives a null line, and StringTokenizer then throws a NullPointerException,
	  // which ends up in the constructor's catch.
	  buf=buffer1.readLine();
	  StringTokenizer tokenizer = new StringTokenizer( buf, "\t", false );

	  int numTokens = tokenizer.countTokens();

	  // The enthalpy header is discarded so that the n-th data line of both files describes the
	  // same element.
	  buf=buffer2.readLine(); // skip first line...

	  // read all elements:
	  while( ( (buf=buffer1.readLine())  != null ) ) // addElement unless end of file
	  {
	    i++; // index

	    // Progress is reported only on every tenth element, for example at 10, 20 and 30.
	    if( i % 10 == 0 )
	    	lsmgr.setProgress("Reading element " + i + "...");
	    TElement elem = TElement.decode( buf, numTokens );
	    // This relies on both files listing elements in the same order. If the enthalpy file is
	    // shorter, readLine returns null and decoding throws.
	    elem.enthalpies = decodeEnthalpies( buffer2.readLine() );
	    // An atomic number that appears twice overwrites the earlier entry, so the later line
	    // wins.
	    res.put(new Integer(elem.AtomicNumber), elem);
	  }

	  elementsStream.close();
	  enthalpyStream.close();

	  return res;
	}

	// ==================================================================
	private Vector getLayout( InputStream layoutStream ) throws Exception {

      BufferedReader buffer = new BufferedReader(new InputStreamReader( layoutStream ));
	  
	  // 120 is only the starting capacity, and the vector grows past it as needed.
	  Vector res = new Vector(120);
	  String buf;

	  // first line: take its first two tokens
	  buf=buffer.readLine();
	  StringTokenizer tokenizer = new StringTokenizer( buf, "\t", false );

	  // Only the first two tokens of the first line are kept, so "A\tB\tC" stores A and B and
	  // drops C. A line with fewer than two tokens throws NoSuchElementException.
	  res.addElement(tokenizer.nextToken());
	  res.addElement(tokenizer.nextToken());

	  // The remaining lines are flattened into one vector in reading order. StringTokenizer treats
	  // consecutive tabs as one delimiter, so empty cells add no entry and shift the tokens that
	  // follow.
	  while( ( (buf=buffer.readLine())  != null )  )
	  {
	    StringTokenizer tokenizer2 = new StringTokenizer( buf, "\t", false );

	    while( tokenizer2.hasMoreTokens() )
	      res.addElement(tokenizer2.nextToken() );
	  }
	  
	  layoutStream.close();

	  return res;
	}

	// ==================================================================
	private float[] decodeEnthalpies( String buf ) throws Exception
	{
	  // For "X\t1.5\t-2" the first token is skipped and the result is {1.5f, -2.0f}. Empty cells
	  // are collapsed as well, which shifts later values. A non-numeric cell makes Float.valueOf
	  // throw NumberFormatException.
	  StringTokenizer tokenizer = new StringTokenizer( buf, "\t", false );

	  // skip the leading column
	  tokenizer.nextToken();

	  // number of tokens = number of enthalpy types
	  int numTokens = tokenizer.countTokens();

	  // enthalpies matrix
	  float[] res = new float[numTokens];

	  String strenthalpy;

	  for(int i=0;  i<numTokens;++i ) {
	    strenthalpy = tokenizer.nextToken();
	    res[i] = Float.valueOf( strenthalpy ).floatValue();
	  }

	  return res;
	}

	// ==================================================================
	private Hashtable getClasses( InputStream ClassesStream ) throws Exception {

	  BufferedReader buffer = new BufferedReader(new InputStreamReader( ClassesStream ));

	  String buf;
	  Hashtable res = new Hashtable();

	  // header line: skip it
	  buf=buffer.readLine();

	  // Read data lines
	  while( ( (buf=buffer.readLine())  != null ) )
	  {
	    // Classes, states and types share one pattern: skip a header, decode each following line,
	    // and key the result by its number field, with a later duplicate replacing an earlier one.
	    TClass ltc = TClass.decode(buf);
	    res.put(new Integer(ltc.number), ltc);
	  }

	  ClassesStream.close();
	  return res;
	}

	// ==================================================================
	private Hashtable getStates( InputStream StatesStream ) throws Exception {

	  BufferedReader buffer = new BufferedReader( new InputStreamReader( StatesStream ));

	  String buf;
	  Hashtable res = new Hashtable();

	  // header line
	  buf=buffer.readLine();

	  // Read data lines
	  while( ( (buf=buffer.readLine())  != null ) )
	  {
	    TState lts = TState.decode(buf);
	    res.put(new Integer(lts.number), lts);
	  }

	  StatesStream.close();
	  return res;
	}

	// ==================================================================
	private Hashtable getTypes( InputStream TypesStream ) throws Exception {

	  BufferedReader buffer=new BufferedReader(new InputStreamReader( TypesStream ));

	  String buf;
	  Hashtable res = new Hashtable();

	  // header line
	  buf=buffer.readLine();

	  // Read data lines
	  while( ( (buf=buffer.readLine())  != null ) )
	  {
	    TElementType ltt = TElementType.decode(buf);
	    res.put(new Integer(ltt.number), ltt);
	  }

	  TypesStream.close();
	  return res;
	}

	// ==================================================================
	public void saveEverything(DataOutputStream dos) throws IOException {

		// Hashtable enumeration order is unspecified, so elements are not written in atomic-number
		// order.
		Enumeration myEnum = elements.elements();
		while (myEnum.hasMoreElements()) {
			TElement element = (TElement)myEnum.nextElement();
			// writeBytes keeps only the low byte of each char, so non-Latin-1 text is not written
			// as it appears.
			dos.writeBytes(AllElementInfo.getAtomInfoAsText(element, this));
			// Each element is followed by two line endings, a rule line and two more line endings.
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes("======================================");
			dos.writeBytes(cfgmgr.getCrlf());
			dos.writeBytes(cfgmgr.getCrlf());
		}
	}
}
