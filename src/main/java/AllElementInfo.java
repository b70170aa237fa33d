/**
 * Builds the text that File > Save, Save All and Print Everything write for an element.
 */
class AllElementInfo {

	/**
	 * Every line that line() writes ends in CR LF, whatever platform the program runs on.
	 */
	private static final String crlf = "\r\n";

	/**
	 * One labelled line per property of the element, then its Zeff lines and its ionization
	 * enthalpies. A value of -1 is shown as Unknown, and every line ends in CR LF.
	 */
	public static String getAtomInfoAsText(TElement te, DatabaseManager dbmgr) {
		StringBuffer sb = new StringBuffer();

		line(sb, "Name", te.Name);
		line(sb, "Symbol", te.Symbol);
		line(sb, "Atomic Number", te.AtomicNumber);
		// Type, class and state are stored in the element as numbers. Each is looked up in the
		// matching DatabaseManager table with an Integer key, and the row's name is printed.
		line(sb, "Type", ((TElementType) dbmgr.getTypes().get(
				new Integer(te.ElementType))).name);
		line(sb, "Class", ((TClass) dbmgr.getClasses().get(
				new Integer(te.ClassType))).name);
		line(sb, "State at STP", ((TState) dbmgr.getStates().get(
				new Integer(te.State))).name);
		line(sb, "Atomic Mass (u)", te.Mass);
		line(sb, "Relative Mass", te.RelativeMass);
		line(sb, "Melting Point (K)", te.Melting);
		line(sb, "Boiling Point (K)", te.Boiling);
		line(sb, "Valency", te.Valency);
		// Numeric fields go through the int or float overload below, so -1 prints as Unknown. For
		// iron, DateDiscovered is -1 and the line reads "Date Discovered:\t\tUnknown".
		line(sb, "Date Discovered", te.DateDiscovered);
		line(sb, "Discoverer", te.Discoverer);
		line(sb, "Name Origin", te.NameOrigin);
		line(sb, "Uses", te.Uses);
		line(sb, "Obtained From", te.ObtainedFrom);
		line(sb, "Electron Configuration", te.ElectronConfig);
		line(sb, "Electronegativity (Pauling)", te.Electronegativity);
		line(sb, "Density (g/cm3)", te.Density);
		line(sb, "Ionization Energy (eV)", te.Ionization);
		line(sb, "Specific Heat", te.SpecificHeat);
		line(sb, "Vaporization", te.Vaporization);
		line(sb, "Atomic Radius (A)", te.AtomicRadii);
		line(sb, "Frequency", te.Frequency);
		line(sb, "Half Life", te.HalfLife);
		line(sb, "Electronegativity (Sanderson)", te.Sanderson);
		line(sb, "Electronegativity (Rochow)", te.Rochow);
		line(sb, "Electronegativity (Mulliken)", te.Mulliken);
		line(sb, "Electronegativity (Allen)", te.Allen);
		line(sb, "g per kg", te.gperkg);
		line(sb, "Electron Affinity (eV)", te.affinity);
		line(sb, "Molar Volume (cm3/mol)", te.molar_volume);
		line(sb, "Speed of Sound (m/s)", te.sound_velocity);
		line(sb, "Resistivity (10^-8 ohm m)", te.ohms);
		line(sb, "Abundances", te.abundances);
		line(sb, "Hazards", te.hazards);
		line(sb, "Universe by Weight", te.UniverseByWeight);
		line(sb, "Universe by Atom", te.UniverseByAtom);
		line(sb, "Sun by Weight", te.SunByWeight);
		line(sb, "Sun by Atom", te.SunByAtom);
		line(sb, "Meteorites by Weight", te.MeteoritesByWeight);
		line(sb, "Meteorites by Atom", te.MeteoritesByAtom);
		line(sb, "Crustal Rocks by Weight", te.CrustalRocksByWeight);
		line(sb, "Crustal Rocks by Atom", te.CrustalRocksByAtom);
		line(sb, "Sea Water by Weight", te.SeaWaterByWeight);
		line(sb, "Sea Water by Atom", te.SeaWaterByAtom);
		line(sb, "Streams by Weight", te.StreamByWeight);
		line(sb, "Streams by Atom", te.StreamByAtom);
		line(sb, "Human by Weight", te.HumanByWeight);
		line(sb, "Human by Atom", te.HumanByAtom);
		line(sb, "Covalent Radius (A)", te.CovalentRadius);
		line(sb, "CAS Registry", te.CASRegistry);
		line(sb, "Crystal Structure", te.Crystal);
		line(sb, "Atomic Volume (cm3/mol)", te.AtomicVol);
		line(sb, "Heat of Vaporization", te.HVaporization);
		line(sb, "Thermal Conductivity (W/m K)", te.ThermConductivity);
		line(sb, "Heat of Fusion", te.HFusion);
		line(sb, "First Ionization Potential (eV)", te.PIonPotent);
		line(sb, "Second Ionization Potential (eV)", te.SIonPotent);
		line(sb, "Third Ionization Potential (eV)", te.TIonPotent);

		// The Zeff text is appended as it comes, with no label from this method; its lines carry
		// their own labels, such as "Zeff for 3d:\t\t11.18".
		sb.append(TElement.getZeff(te));

		// One line per entry, numbered from 1. Iron's enthalpies[0] of 762.5 gives "Ionization
		// Enthalpy 1 (kJ/mol):\t\t762.5". An empty array adds no lines.
		for (int i = 0; i < te.enthalpies.length; i++)
			line(sb, "Ionization Enthalpy " + (i + 1) + " (kJ/mol)",
					te.enthalpies[i]);

		return sb.toString();
	}

	private static void line(StringBuffer sb, String label, String value) {
		// Label, colon, two tabs, value, CR LF. All the overloads end up here.
		sb.append(label).append(":\t\t").append(value).append(crlf);
	}

	private static void line(StringBuffer sb, String label, int value) {
		// Only -1 becomes Unknown; every other int, including other negatives, is printed in
		// decimal.
		line(sb, label, value == -1 ? "Unknown" : Integer.toString(value));
	}

	private static void line(StringBuffer sb, String label, float value) {
		// -1 is widened to -1.0f for the comparison, so only exactly -1.0 is Unknown; -1.5 prints
		// as "-1.5".
		line(sb, label, value == -1 ? "Unknown" : Float.toString(value));
	}
}
