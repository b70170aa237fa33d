/**
 * Creates the property panels of the program and registers them in the property tree. It also
 * names the pages that the HTML panels show.
 */
class PropertyPanelScript {

	/**
	 * Creates each panel and registers it under its tree category. The electron animation is the
	 * default panel, shown first.
	 */
	public void run(LoadStatusManager lsmgr, PropertyPanelManager ppmgr,
			DatabaseManager dbmgr, ConfigManager cfg, StatusBar sb) {
		AtomAni ani;
		Zeff zeff;
		IonEnthalpy ion;
		HTMLPanel desc;

		lsmgr.setProgress("Creating electron animation...");
		ani = new AtomAni();
		ppmgr.addDefaultPropertyPanel("Atomic Structure", ani, ani);

		lsmgr.setProgress("Creating Zeff table...");
		zeff = new Zeff(cfg, ppmgr);
		ppmgr.addPropertyPanel("Atomic Structure", zeff, zeff);

		lsmgr.setProgress("Creating ionization enthalpy table...");
		ion = new IonEnthalpy(cfg, ppmgr);
		ppmgr.addPropertyPanel("Energies", ion, ion);

		lsmgr.setProgress("Creating description...");
		desc = new HTMLPanel(this, 0, cfg, "Description");
		ppmgr.addPropertyPanel("Descriptions", desc, desc);
	}

	/**
	 * The page of HTML panel 'index' for the element, relative to the codebase: panel 0 shows
	 * html/Symbol.html.
	 */
	public String getHtmlPanelData(int index, TElement te) {
		return "html/" + te.Symbol + ".html";
	}
}
