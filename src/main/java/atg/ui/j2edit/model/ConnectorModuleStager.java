package atg.ui.j2edit.model;

class ConnectorModuleStager extends ModuleStager {
	/** Retrurn the usual file extension for this module type **/
	public String getArchiveExtension() {
		// Connector modules use .rar archives.
		return ".rar";
	}

	public String getModuleNameTag() {
		return "connector";
	}
}
