/*
 * Holds one chemical element's data as a flat set of package-visible fields, and turns text into
 * that record and back. decode reads one tab-separated line and assigns each token to the next
 * field in a fixed order. Along the way it strips quotes from two text fields, drops the first
 * character of the CAS field, and returns a new record. getZeff renders the sixteen zeff_* fields
 * as tab-aligned CRLF lines. It takes either a record or an Integer key into a Hashtable of
 * records.
 */
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This represents a single atom's properties
 */
class TElement {
    int         ElementType;    // The type of the entry
    int         AtomicNumber;   // The atomic number
    String     Symbol;                         // The element's symbol (Example: C is Carbon)
    String     Name;                           // The element's name
    float   Mass;                               // The element's mass
    int         RelativeMass;                   // Relative Mass
    int         Melting;                        // The melting temperature
    int         Boiling;                        // The boiling temperature
    String      Valency;           // The valency information
    int         DateDiscovered;                 // The literal date it was discovered
    String     Discoverer;                     // The person who discovered the element
    String     NameOrigin;                     // The origin of the element's name
    String     Uses;                   // The uses given for the element
    String    ObtainedFrom;                   // The origin of where an element is obtained
    String     ElectronConfig;         // The electron configuration
    float   Electronegativity;              // The electronegativity value
    float   Density;                                // The density of the element
    float   Ionization;                             // The ionization energy of the element
    float   SpecificHeat;                           // The specific heat of the element
    float   Vaporization;                           // The vaporization value of an element
    float   AtomicRadii;                            // The atomic radius of an element
    float   Frequency;                              // The frequency of lines
    String     HalfLife;                          // The half life as a full phrase
    int         ClassType;                      // The standard class of the element
    int         State;                          // The known state of the element at STP
    float   Sanderson;                              // The Sanderson Value
    float   Rochow;                                 // The Rochow Value
    float   Mulliken;                               // The Mulliken Value
    float   Allen;                                  // The Allen Value
    /**
     * Parsed by decode right after Allen and before the zeff fields.
     */
    float         gperkg;
    /**
     * Sixteen values that decode parses in exactly this declared order. getZeff prints -1 as
     * Unknown, and the Zeff panel prints any value of zero or below as Unknown.
     */
    float zeff_s1, zeff_s2, zeff_p2, zeff_s3, zeff_p3, zeff_d3,
        zeff_s4, zeff_p4, zeff_d4, zeff_f4, zeff_s5, zeff_p5, zeff_d5, zeff_s6,
        zeff_p6, zeff_s7;
    float   affinity;
    float[] enthalpies;
    float   molar_volume;
    float   sound_velocity;
    float   ohms;
    /**
     * Kept as raw text tokens, with no parsing or quote stripping.
     */
    String abundances;
    String hazards;
    /**
     * Fourteen figures that decode reads in declared order, with each source's weight figure
     * before its atom figure.
     */
    float UniverseByWeight, UniverseByAtom, SunByWeight, SunByAtom,
        MeteoritesByWeight, MeteoritesByAtom, CrustalRocksByWeight,
        CrustalRocksByAtom, SeaWaterByWeight, SeaWaterByAtom, StreamByWeight,
        StreamByAtom, HumanByWeight, HumanByAtom;
    float CovalentRadius;
    /**
     * Stored without the first character of its token.
     */
    String CASRegistry;
    String Crystal;
    float AtomicVol;
    float HVaporization;
    float ThermConductivity;
    float HFusion;
    float PIonPotent;
    float SIonPotent;
    float TIonPotent;

    // Define a decoder for a tab-separated element/compound line.
    public static TElement decode(String src, int numTokens) throws Exception {
        // Tokens are taken strictly in field order, so the line's column order must match this
        // sequence exactly. StringTokenizer with a tab delimiter treats consecutive tabs as one
        // separator, so an empty column yields no token and every later value shifts one field
        // left. Too few tokens throws NoSuchElementException, and non-numeric text in a numeric
        // column throws NumberFormatException. Either exception leaves the method, so no partly
        // filled record is returned. Tokens after the last one read are ignored.
        StringTokenizer st = new StringTokenizer(src, "\t", false);
        // Built empty and filled in place; callers only see it once every field below has parsed.
        TElement ret = new TElement();

        // -----------------------------------------------------------------
        // Atomic Number
        // -----------------------------------------------------------------
        ret.AtomicNumber = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Symbol
        // -----------------------------------------------------------------
        ret.Symbol = st.nextToken();

        // -----------------------------------------------------------------
        // Name of Element
        // -----------------------------------------------------------------
        ret.Name = st.nextToken();


        // -----------------------------------------------------------------
        // Element Type does not need processing
        // -----------------------------------------------------------------
        ret.ElementType = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Mass
        // -----------------------------------------------------------------
        ret.Mass = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Relative Mass
        // -----------------------------------------------------------------
        ret.RelativeMass = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Melting Point
        // -----------------------------------------------------------------
        ret.Melting = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Boiling Point
        // -----------------------------------------------------------------
        ret.Boiling = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Valency
        // -----------------------------------------------------------------
        ret.Valency = st.nextToken();


        // -----------------------------------------------------------------
        // Date Discovered
        // -----------------------------------------------------------------
        ret.DateDiscovered = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Discoverer
        // -----------------------------------------------------------------
        ret.Discoverer = st.nextToken();


        // -----------------------------------------------------------------
        // Name Origin
        // -----------------------------------------------------------------
        ret.NameOrigin = st.nextToken();


        // -----------------------------------------------------------------
        // Uses
        // -----------------------------------------------------------------
        ret.Uses = st.nextToken();


        // -----------------------------------------------------------------
        // Obtained From
        // -----------------------------------------------------------------
        ret.ObtainedFrom = st.nextToken();


        // -----------------------------------------------------------------
        // Electron Configuration
        // -----------------------------------------------------------------
        StringBuffer buffy = new StringBuffer(st.nextToken());
        // Strip the surrounding quotes
        if (buffy.charAt(0) == '"') {
            // Reversing moves the first character to the end, where setLength drops it. Reversing
            // back and dropping the last character then removes the closing character. Example: a
            // quoted 1s2 token becomes 1s2. Only the opening quote is checked, so the final
            // character is removed whatever it is, and the token must be at least two characters
            // long.
            buffy.reverse();
            buffy.setLength(buffy.length() - 1);
            buffy.reverse();
            buffy.setLength(buffy.length() - 1);
        }
        // Without a leading quote the token is stored unchanged.
        ret.ElectronConfig = buffy.toString();


        // -----------------------------------------------------------------
        // Electronegativity
        // -----------------------------------------------------------------
        ret.Electronegativity = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Density
        // -----------------------------------------------------------------
        ret.Density = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Ionization
        // -----------------------------------------------------------------
        ret.Ionization = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Specific Heat
        // -----------------------------------------------------------------
        ret.SpecificHeat = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Vaporization
        // -----------------------------------------------------------------
        ret.Vaporization = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Atomic Radii
        // -----------------------------------------------------------------
        ret.AtomicRadii = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Frequency
        // -----------------------------------------------------------------
        ret.Frequency = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Half Life
        // -----------------------------------------------------------------
        StringBuffer buffy2 = new StringBuffer(st.nextToken());
        // Strip the surrounding quotes
        if (buffy2.charAt(0) == '"') {
            // Same quote stripping as the electron configuration, applied here to the half-life
            // phrase.
            buffy2.reverse();
            buffy2.setLength(buffy2.length() - 1);
            buffy2.reverse();
            buffy2.setLength(buffy2.length() - 1);
        }
        ret.HalfLife = buffy2.toString();


        // -----------------------------------------------------------------
        // Class Type
        // -----------------------------------------------------------------
        ret.ClassType = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // State at STP
        // -----------------------------------------------------------------
        ret.State = Integer.parseInt(st.nextToken());


        // -----------------------------------------------------------------
        // Sanderson
        // -----------------------------------------------------------------
        ret.Sanderson = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Rochow
        // -----------------------------------------------------------------
        ret.Rochow = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Mulliken
        // -----------------------------------------------------------------
        ret.Mulliken = parseFloat(st.nextToken());


        // -----------------------------------------------------------------
        // Allen
        // -----------------------------------------------------------------
        ret.Allen = parseFloat(st.nextToken());

        // -----------------------------------------------------------------
        // gperKg
        // -----------------------------------------------------------------
        ret.gperkg = parseFloat(st.nextToken());


        // The sixteen zeff tokens come in orbital order 1s, 2s, 2p, 3s, 3p, 3d, 4s, 4p, 4d, 4f,
        // 5s, 5p, 5d, 6s, 6p, 7s. getZeff and the Zeff panel list them in the same order.
        ret.zeff_s1 = parseFloat(st.nextToken());
        ret.zeff_s2 = parseFloat(st.nextToken());
        ret.zeff_p2 = parseFloat(st.nextToken());
        ret.zeff_s3 = parseFloat(st.nextToken());
        ret.zeff_p3 = parseFloat(st.nextToken());
        ret.zeff_d3 = parseFloat(st.nextToken());
        ret.zeff_s4 = parseFloat(st.nextToken());
        ret.zeff_p4 = parseFloat(st.nextToken());
        ret.zeff_d4 = parseFloat(st.nextToken());
        ret.zeff_f4 = parseFloat(st.nextToken());
        ret.zeff_s5 = parseFloat(st.nextToken());
        ret.zeff_p5 = parseFloat(st.nextToken());
        ret.zeff_d5 = parseFloat(st.nextToken());
        ret.zeff_s6 = parseFloat(st.nextToken());
        ret.zeff_p6 = parseFloat(st.nextToken());
        ret.zeff_s7 = parseFloat(st.nextToken());
        ret.affinity = parseFloat(st.nextToken());

        // molar_volume follows affinity directly in the line.
        ret.molar_volume = parseFloat(st.nextToken());
        ret.sound_velocity = parseFloat(st.nextToken());
        ret.ohms = parseFloat(st.nextToken());
        ret.abundances = st.nextToken();
        ret.hazards = st.nextToken();
        // The fourteen abundance figures alternate by weight then by atom for each source:
        // universe, sun, meteorites, crustal rocks, sea water, stream, human.
        ret.UniverseByWeight = parseFloat(st.nextToken());
        ret.UniverseByAtom = parseFloat(st.nextToken());
        ret.SunByWeight = parseFloat(st.nextToken());
        ret.SunByAtom = parseFloat(st.nextToken());
        ret.MeteoritesByWeight = parseFloat(st.nextToken());
        ret.MeteoritesByAtom = parseFloat(st.nextToken());
        ret.CrustalRocksByWeight = parseFloat(st.nextToken());
        ret.CrustalRocksByAtom = parseFloat(st.nextToken());
        ret.SeaWaterByWeight = parseFloat(st.nextToken());
        ret.SeaWaterByAtom = parseFloat(st.nextToken());
        ret.StreamByWeight = parseFloat(st.nextToken());
        ret.StreamByAtom = parseFloat(st.nextToken());
        ret.HumanByWeight = parseFloat(st.nextToken());
        ret.HumanByAtom = parseFloat(st.nextToken());
        ret.CovalentRadius = parseFloat(st.nextToken());
        // substring(1) drops the token's first character whatever it is; a one-character token
        // yields an empty string.
        ret.CASRegistry = st.nextToken().substring(1);
        ret.Crystal = st.nextToken();
        ret.AtomicVol = parseFloat(st.nextToken());
        ret.HVaporization = parseFloat(st.nextToken());
        ret.ThermConductivity = parseFloat(st.nextToken());
        ret.HFusion = parseFloat(st.nextToken());
        ret.PIonPotent = parseFloat(st.nextToken());
        ret.SIonPotent = parseFloat(st.nextToken());
        // TIonPotent is the last token read.
        ret.TIonPotent = parseFloat(st.nextToken());


        return ret;
    }

    /**
     * Float.parseFloat tolerates leading and trailing whitespace but throws NumberFormatException
     * on any other non-numeric text. Every float column must therefore hold a number; no column
     * maps a blank or dash to a default.
     */
    private static float parseFloat(String str) {
        return Float.parseFloat(str);
    }

    public static String getZeff(int _select, Hashtable _elements) {
        // The key is boxed as an Integer, so the table must map Integer keys to TElement values. A
        // missing key makes get return null, and the overload below then throws
        // NullPointerException on its first field read. A value of another type throws
        // ClassCastException at the cast.
        return getZeff((TElement) _elements.get(new Integer(_select)));
    }

    /**
     * Builds sixteen lines in the order decode reads the zeff fields, each as a label, two tabs,
     * the value and CRLF. Only a value of exactly -1 prints Unknown; 0 and other negatives print
     * through Float.toString. Example: zeff_s1 = 1.0 gives "Zeff for 1s:", two tabs, "1.0" and
     * CRLF.
     */
    public static String getZeff(TElement _currSelection) {
        StringBuffer sb = new StringBuffer();

        // The exact float compare works because the text -1 parses to exactly -1.0f.
        sb.append("Zeff for 1s:\t\t" + (_currSelection.zeff_s1 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s1)) + "\r\n");
        sb.append("Zeff for 2s:\t\t" + (_currSelection.zeff_s2 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s2)) +
            "\r\n");
        sb.append("Zeff for 2p:\t\t" + (_currSelection.zeff_p2 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_p2)) +
            "\r\n");
        sb.append("Zeff for 3s:\t\t" + (_currSelection.zeff_s3 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s3)) +
            "\r\n");
        sb.append("Zeff for 3p:\t\t" + (_currSelection.zeff_p3 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_p3)) +
            "\r\n");
        sb.append("Zeff for 3d:\t\t" + (_currSelection.zeff_d3 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_d3)) +
            "\r\n");
        sb.append("Zeff for 4s:\t\t" + (_currSelection.zeff_s4 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s4)) +
            "\r\n");
        sb.append("Zeff for 4p:\t\t" + (_currSelection.zeff_p4 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_p4)) +
            "\r\n");
        sb.append("Zeff for 4d:\t\t" + (_currSelection.zeff_d4 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_d4)) +
            "\r\n");
        sb.append("Zeff for 4f:\t\t" + (_currSelection.zeff_f4 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_f4)) +
            "\r\n");
        sb.append("Zeff for 5s:\t\t" + (_currSelection.zeff_s5 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s5)) +
            "\r\n");
        sb.append("Zeff for 5p:\t\t" + (_currSelection.zeff_p5 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_p5)) +
            "\r\n");
        sb.append("Zeff for 5d:\t\t" + (_currSelection.zeff_d5 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_d5)) +
            "\r\n");
        sb.append("Zeff for 6s:\t\t" + (_currSelection.zeff_s6 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s6)) +
            "\r\n");
        sb.append("Zeff for 6p:\t\t" + (_currSelection.zeff_p6 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_p6)) +
            "\r\n");
        sb.append("Zeff for 7s:\t\t" + (_currSelection.zeff_s7 == -1 ? "Unknown"
            : Float.toString(_currSelection.zeff_s7)) +
            "\r\n");


        // The text ends with CRLF after the 7s line; the Zeff panel copies this string to the
        // clipboard.
        return sb.toString();
    }


}
